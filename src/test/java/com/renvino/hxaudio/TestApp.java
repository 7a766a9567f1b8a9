package com.renvino.hxaudio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.effects.AudioEffectManager;
import app.ui.PanelController;
import com.SOLRANIX.floating.FWS;
import config.BuildFlags;
import executor.ExecutorHolder;

/**
 * What the tests share: a fresh process's static state, the main looper's clock, the shared
 * background executor, and a main screen that is wholly set up.
 */
final class TestApp {
    static void freshProcess() {
        BuildFlags.dolbyAtmosSupported = false;
        BuildFlags.miSoundSupported = false;
        AudioEffectManager.bassBoostDb = 0;
        AudioEffectManager.bassBoostTarget = 0;
        AudioEffectManager.bandTargetDb = 0;
        AudioEffectManager.xiaomiBassGain = 0;
        AudioEffectManager.xiaomiVirtualGain = 0;
        FWS.showMuted = false;
        FWS.showUnmuted = false;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void flushBackground() throws Exception {
        ExecutorHolder.instance.executor.submit(() -> { }).get();
        idle(0);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("EqSettings", Context.MODE_PRIVATE);
    }

    /**
     * Starts MainActivity and waits for its delayed set-up and for the band sliders that its panel
     * controller builds on a background thread.
     */
    static ActivityController<MainActivity> launchMain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 500 && !panelsReady(controller.get()); i++) {
            Thread.sleep(10);
        }
        flushBackground();
        idle(200);
        return controller;
    }

    static PanelController fxPanel(MainActivity activity) {
        return ReflectionHelpers.getField(activity, "fxModeHandler");
    }

    private static boolean panelsReady(MainActivity activity) {
        return fxPanel(activity).bandSliders != null;
    }

    private TestApp() {
    }
}
