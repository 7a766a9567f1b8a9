/*
 * Shows a non-interactive overlay window with a status message and entry animations on two panels.
 * onCreate inflates a layout chosen by orientation, wraps the panels and text in blur and fade
 * animators, and adds the root view to the window manager. Each onStartCommand picks the text from
 * four static flags, starts the animations and posts two FloatingStepTask steps on the service's
 * handler. The flags are read at each start, so they must be set before the service is started.
 */
package com.SOLRANIX.floating;

import animation2.BlurEffectController;
import animation2.ViewAnimator;

import easing.WobbleInterpolator;

import app.floating.anim.FloatingStepTask;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FWS extends Service
{
    public static boolean showVolumeUp;
    public static boolean showVolumeDown;
    public static boolean showMuted;
    public static boolean showUnmuted;
    public FrameLayout leftPanel;
    public BlurEffectController leftPanelAnimator;
    /**
     * The no-argument Handler binds to the constructing thread's looper, which for a Service is
     * the main thread, so posted steps run there.
     */
    public final Handler handler;
    public TextView statusText;
    public ViewAnimator statusTextFader;
    public WindowManager windowManager;
    public FrameLayout rightPanel;
    public BlurEffectController rightPanelAnimator;
    public ViewAnimator rightPanelFader;
    public View rootView;
    
    public FWS() {
        this.handler = new Handler();
    }
    
    @Override
    public final IBinder onBind(final Intent intent) {
        // Started-only service; returning null refuses binding.
        return null;
    }
    
    @Override
    public final void onCreate() {
        super.onCreate();
        // Overlay window, not focusable or touchable, transparent, anchored at the top centre
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSPARENT);
        // Anchored at the top centre, so y = 100 places the window 100 px below the
        // top edge.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 0;
        layoutParams.y = 100;
        this.windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        final LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is chosen only here, so rotating while the
        // overlay exists keeps the first layout.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.rootView = layoutInflater.inflate(2131427374, null);
        }
        else {
            this.rootView = layoutInflater.inflate(2131427373, null);
        }
        this.leftPanel = (FrameLayout)this.rootView.findViewById(2131231205);
        this.rightPanel = (FrameLayout)this.rootView.findViewById(2131230762);
        this.statusText = (TextView)this.rootView.findViewById(2131230744);
        this.statusTextFader = new ViewAnimator(this.statusText);
        this.rightPanel.setVisibility(View.VISIBLE);
        this.leftPanelAnimator = new BlurEffectController(this.leftPanel);
        this.rightPanelAnimator = new BlurEffectController(this.rightPanel);
        this.rightPanelFader = new ViewAnimator(this.rightPanel);
        // Without the overlay permission that TYPE_APPLICATION_OVERLAY needs, the system rejects
        // this addView with an exception.
        this.windowManager.addView(this.rootView, layoutParams);
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every queued FloatingStepTask, so a step posted up to 4.2 s earlier
        // cannot touch views after the window is removed.
        this.handler.removeCallbacksAndMessages(null);
        final View rootView = this.rootView;
        // Guards removal when no root view was inflated.
        if (rootView != null) {
            this.windowManager.removeView(rootView);
        }
    }
    
    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The first true flag wins, so with both showVolumeUp and showMuted set only the volume-up
        // text shows; with none set the text keeps its previous value.
        if (FWS.showVolumeUp) {
            this.statusText.setText(this.getString(2131689536));
        }
        else if (FWS.showVolumeDown) {
            this.statusText.setText(this.getString(2131689532));
        }
        else if (FWS.showMuted) {
            this.statusText.setText(this.getString(2131689535));
        }
        else if (FWS.showUnmuted) {
            this.statusText.setText(this.getString(2131689534));
        }
        // The left panel is set to blur 40 directly, while the right panel's blur is animated from
        // 40 to 0 over 500 ms alongside an 800 ms wobble-eased fade from 0 to 1.
        this.leftPanelAnimator.applyBlur(40.0f);
        this.rightPanelAnimator.animateBlur(40.0f, 0.0f, 500L);
        this.rightPanelFader.animate(0.0f, 1.0f, 800, new WobbleInterpolator());
        this.rightPanelFader.start();
        // Schedule the two follow-up animation steps
        final Handler handler = this.handler;
        // Delays count from this call, and a repeat start while steps are pending queues another
        // pair: with starts 1 s apart, step 0 runs at 1.8 s and again at 2.8 s.
        handler.postDelayed(new FloatingStepTask(this, 0), 1800L);
        handler.postDelayed(new FloatingStepTask(this, 1), 4200L);
        // After a kill the system recreates the service and may call this with
        // a null intent.
        return START_STICKY;
    }
}
