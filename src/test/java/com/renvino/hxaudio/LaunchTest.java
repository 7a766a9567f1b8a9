/*
 * Drives SplashActivity under Robolectric from a launcher intent and checks its timed steps by
 * moving the main looper's clock with idle. On a first run it shows a request message, then a
 * granted message, then starts MainActivity, finishes and stores ISopen in the EqSettings prefs.
 * With ISopen already set, no message is shown. The overlay-permission request and its result are
 * driven through the ShadowActivity.
 */
package com.renvino.hxaudio;

import static com.renvino.hxaudio.TestApp.idle;
import static com.renvino.hxaudio.TestApp.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Starts the activity the way the home screen would, and setup() takes it through create,
     * start and resume, so the first message is already showing when this returns.
     */
    private static SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void firstRunAsksForPermissionThenOpensTheMainScreenAndRemembersIt() {
        SplashActivity splash = launch();
        assertEquals(splash.getString(R.string.requesting_permission), splash.messageView.getText().toString());
        // 500 ms moves the splash from the request message to the granted one, and a further 1000
        // ms brings the start of MainActivity.
        idle(500);
        assertEquals(splash.getString(R.string.permission_granted), splash.messageView.getText().toString());
        idle(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(prefs().getBoolean("ISopen", false));
    }

    @Test
    public void laterRunsGoStraightToTheMainScreen() {
        // Saving ISopen before launch makes this a later run, in which no message is shown and
        // MainActivity starts after 500 ms.
        prefs().edit().putBoolean("ISopen", true).commit();
        SplashActivity splash = launch();
        assertEquals("", splash.messageView.getText().toString());
        idle(500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cornerTapAsksForTheOverlayPermissionAndItsResultRunsTheStepAgain() {
        SplashActivity splash = launch();
        idle(500);
        splash.cornerOverlay.performClick();
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(1145, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + splash.getPackageName(), request.intent.getDataString());

        // Clearing the message first shows that the granted text is set again by the result and
        // not left over from the earlier step.
        splash.messageView.setText("");
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, null);
        // idle(0) runs only the work the result posted to the main looper, without moving the
        // clock.
        idle(0);
        assertEquals(splash.getString(R.string.permission_granted), splash.messageView.getText().toString());
    }
}
