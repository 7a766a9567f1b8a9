/*
 * Startup screen drawn full screen under a transparent status bar. On first run, when the stored
 * "ISopen" flag is false, it shows a permission-request message and runs a SplashTask in mode 1
 * after 500 ms. Otherwise it posts a different task after the same delay. A result with request
 * code 1145 re-posts the stored splashTask on the shared handler, so that step runs again once the
 * launched screen returns.
 */
package com.renvino.hxaudio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Context.ApplicationContext;
import com.elridex.RoundedCornerOverlayView;
import settings.EqPreferences;

public class SplashActivity extends AppCompatActivity {
    public static final int defaultMode = 0;

    // Common fields
    public final EqPreferences prefs = new EqPreferences(ApplicationContext.appContext);
    /**
     * Created with the activity on the main thread, so every task posted here runs on the UI
     * thread.
     */
    public final Handler handler = new Handler();
    /**
     * Assigned only on the first-run path in onCreate; on the other path it stays null.
     */
    public SplashTask splashTask;
    public RoundedCornerOverlayView cornerOverlay;
    public TextView messageView;
    public boolean firstRunPending = false;
    public boolean splashDone = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1145) {
            handler.post(splashTask);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // Full screen imersive
        Window windowB = getWindow();
        windowB.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        windowB.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        windowB.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
        // These flags hide the navigation bar and let the content lay out beneath it; sticky
        // immersive mode lets the bars reappear briefly after a swipe.
        windowB.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Initialize elements
        messageView = findViewById(R.id.message);
        cornerOverlay = findViewById(R.id.corner_overlay);

        // getBoolean defaults to false, so a missing key also counts as first run.
        if (!(prefs.preferences.getBoolean("ISopen", false))) {
            messageView.setText(getString(R.string.requesting_permission));
            splashTask = new SplashTask(this, 1);
            handler.postDelayed(splashTask, 500);

        } else {
            handler.postDelayed(new DelayedStepTask(20, this), 500);
        }

        cornerOverlay.setOnClickListener(new PermissionClickListener(5, this));
    }
}
