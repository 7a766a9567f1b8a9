/*
 * Opens the FQ cutting panel. A tap on the title posts PanelExitTask step 1 for 300 ms later and
 * calls expandPanel, which locks the other controls, grows the right panel from 65 dp to 500 dp,
 * and scales and blurs the screen behind it. expanded and the disabled title keep a second tap
 * from starting another opening. pendingTask holds the posted task. expandPanel takes its
 * direction from enlarge, so the same method runs both ways.
 */
package app.ui;

import animation2.BlurEffectController;
import easing.WobbleInterpolator;
import listener.HeightUpdateListener;
import utils.DimensionUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvino.hxaudio.MainActivity;
import com.renvino.hxaudio.R;
import com.elridex.group.Eqs;
import com.elridex.vis.TVS;

/**
 * The FQ cutting panel's controller, the counterpart of PanelController: a tap on the title opens
 * the panel, a tap outside it closes it through PanelExitTask.
 */
public final class FqCuttingHandler implements View.OnClickListener {
    public final Context context;
    public final Handler handler;
    public final Eqs eqs;
    /**
     * expandPanel disables secondaryView along with the other controls. titleView takes the taps,
     * changes its text and grows with the panel.
     */
    public final TVS secondaryView, titleView;
    public final FrameLayout rightPanel, panelFrame;
    /**
     * Taps outside this view close the open panel.
     */
    public final FrameLayout panelView;
    public final ConstraintLayout rootLayout;
    public final WobbleInterpolator interpolator;
    /**
     * Three blur controllers driven together in expandPanel: they blur up to 60 on opening and run
     * fadeOut on closing.
     */
    public final BlurEffectController rootFader, frameFader, navigationFader;
    /**
     * Set on the first tap and read only by onClick, which ignores taps while it is true.
     */
    public boolean expanded = false;
    public PanelExitTask pendingTask;

    public FqCuttingHandler(Context context, Handler handler, Eqs eqs, TVS secondaryView, TVS titleView,
                            FrameLayout rightPanel, WobbleInterpolator interpolator,
                            BlurEffectController rootFader, ConstraintLayout rootLayout,
                            BlurEffectController frameFader, FrameLayout panelFrame,
                            BlurEffectController navigationFader) {
        this.context = context;
        this.handler = handler;
        this.eqs = eqs;
        this.secondaryView = secondaryView;
        this.titleView = titleView;
        this.rightPanel = rightPanel;
        // panelView and rightPanel are the same view.
        this.panelView = rightPanel;
        this.interpolator = interpolator;
        this.rootFader = rootFader;
        this.rootLayout = rootLayout;
        this.frameFader = frameFader;
        this.panelFrame = panelFrame;
        this.navigationFader = navigationFader;
        // The title listens from construction on, so no separate setup call is needed before the
        // panel can open.
        titleView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (!expanded) {
            // The exit tip shows once the panel has opened.
            pendingTask = new PanelExitTask(this, 1);
            handler.postDelayed(pendingTask, 300);
            // The pixel sizes depend on screen density: at density 2.0, 65 dp is 130 px and 500 dp
            // is 1000 px, so the height animates from 130 to 1000.
            int height = DimensionUtils.dpToPx(context, 65);
            int expandedHeight = DimensionUtils.dpToPx(context, 500);
            expandPanel(rightPanel, height, expandedHeight, true);
            titleView.setEnabled(false);
            expanded = true;
        }
    }

    /**
     * Locks the other controls (PanelExitTask 3 unlocks them) and animates the panel's height over
     * 400 ms. Opening scales the title to 1.5 and the screen and FX panel behind to 0.9, and blurs
     * them; closing brings all back.
     */
    public final void expandPanel(FrameLayout layout, int startValue, int endValue, boolean enlarge) {
        // BringToFrontTask step 1 for the right panel runs 150 ms in, partway through the 400 ms
        // animation.
        handler.postDelayed(new BringToFrontTask(rightPanel, 1), 150);
        MainActivity.Primary_Switch.setEnabled(false);
        secondaryView.setEnabled(false);
        MainActivity.DEVICE.setEnabled(false);
        MainActivity.HOME.setEnabled(false);
        MainActivity.OPTION.setEnabled(false);
        MainActivity.OTHER.setEnabled(false);
        eqs.setAllSeekBarsEnabled(false);
        titleView.setText(context.getString(R.string.equalizer_panel_close));

        // HeightUpdateListener index 1 writes each animated int into the layout's height, so the
        // panel resizes on every frame.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(startValue, endValue);
        heightAnimator.addUpdateListener(new HeightUpdateListener(1, layout));
        // Opening targets 1.5 for the title and 0.9 for the views behind it; closing targets 1.0
        // for both.
        float titleScale = enlarge ? 1.5f : 1.0f;
        float panelScale = enlarge ? 0.9f : 1.0f;
        AnimatorSet combined = new AnimatorSet();
        // Each scale animator starts from the view's current scale, so a run that begins mid-way
        // continues from where the view is instead of jumping.
        combined.playTogether(
                heightAnimator,
                ObjectAnimator.ofFloat(titleView, "scaleX", titleView.getScaleX(), titleScale),
                ObjectAnimator.ofFloat(titleView, "scaleY", titleView.getScaleY(), titleScale),
                ObjectAnimator.ofFloat(rootLayout, "scaleX", rootLayout.getScaleX(), panelScale),
                ObjectAnimator.ofFloat(rootLayout, "scaleY", rootLayout.getScaleY(), panelScale),
                ObjectAnimator.ofFloat(panelFrame, "scaleX", panelFrame.getScaleX(), panelScale),
                ObjectAnimator.ofFloat(panelFrame, "scaleY", panelFrame.getScaleY(), panelScale)
        );
        // The set's duration and interpolator apply to every child, which keeps the height and all
        // the scales in step.
        combined.setDuration(400);
        combined.setInterpolator(interpolator);
        // The blurs run on their own controllers over the same 400 ms and start just before the
        // set does.
        for (BlurEffectController fader : new BlurEffectController[]{rootFader, frameFader, navigationFader}) {
            if (enlarge) {
                fader.animateBlur(0, 60, 400);
            } else {
                fader.fadeOut(400);
            }
        }
        combined.start();
    }
}
