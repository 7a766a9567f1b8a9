/*
 * Splash-screen step chosen by index. Index 0 opens MainActivity and finishes the splash so that
 * Back does not return to it. Any other index shows the permission-granted message and posts a
 * follow-up task one second later.
 */
package com.renvino.hxaudio;

import android.content.Intent;

public final class SplashTask implements Runnable {
    public final SplashActivity splash;
    public final int index;

    public SplashTask(SplashActivity splashActivity, int i) {
        this.index = i;
        this.splash = splashActivity;
    }

    @Override
    public void run() {
        int i = index;
        SplashActivity splashActivity = this.splash;
        switch (i) {
            case 0:
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                splashActivity.finish();
                return;
            default:
                splashActivity.messageView.setText(splashActivity.getString(R.string.permission_granted));
                // The follow-up is posted on the splash activity's handler, so it also runs on the
                // main thread.
                splashActivity.handler.postDelayed(new StateStepTask(16, this), 1000);
        }
    }
}
