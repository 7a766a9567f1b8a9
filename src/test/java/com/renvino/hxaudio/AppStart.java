package com.renvino.hxaudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, which stands in for the device: launches
 * SplashActivity as the launcher does, starts each activity of the app that is asked for until
 * MainActivity is up, prints every activity started, and saves a picture of the main screen.
 * Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        System.out.println("Started " + launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Activity main = null;
        for (int second = 0; second < 5 && main == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Intent intent; (intent = application.getNextStartedActivity()) != null; ) {
                System.out.println("Started " + (intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction()));
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Intent intent; (intent = application.getNextStartedActivity()) != null; ) {
            System.out.println("Started " + (intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction()));
        }
        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved to " + file);
    }
}
