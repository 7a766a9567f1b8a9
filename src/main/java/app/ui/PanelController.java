/*
 * Drives the equalizer panel's expand and collapse animation and the staggered band slider
 * animation. The constructor stores the views, builds the band sliders on a background thread and
 * wires the title's click listener. expandPanel disables the surrounding controls, plays the
 * height, title scale and slide, panel scale, button fade and blur animations together, and
 * attaches listeners to four buttons found in the activity. animateBandsIn queues each slider's
 * step 50 ms apart on the shared Handler. The expanded flag and the slider array are public state
 * that DelayedPanelAction and PanelClickListener read and write.
 */
package app.ui;

import animation2.BlurEffectController;
import animation2.SliderAnimator;
import easing.WobbleInterpolator;
import listener.HeightUpdateListener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvino.hxaudio.DelayedStepTask;
import com.renvino.hxaudio.MainActivity;
import com.renvino.hxaudio.R;
import com.renvino.hxaudio.SequenceTask;
import com.elridex.group.Eqs;
import com.elridex.vis.TVS;

public final class PanelController {
    public final Context context;
    public final Handler handler;
    public final Eqs eqs;
    public final TVS titleView, secondaryView;
    public final ConstraintLayout rootLayout;
    public final FrameLayout leftPanel, rightPanel;
    public final BlurEffectController leftFader;
    public final BlurEffectController rightFader;
    public final BlurEffectController midFader;
    public final WobbleInterpolator interpolator;
    /**
     * Null until the constructor's background thread finishes action 0.
     */
    public SliderAnimator[] bandSliders;
    /**
     * The title listener sets it after the first expansion, and expandPanel reads it to hide
     * buttons C and D on that first run.
     */
    public boolean expanded = false;
    /**
     * Looked up again on each expandPanel call and null before the first one.
     */
    public View buttonA, buttonB, buttonC, buttonD;
    public DelayedPanelAction pendingTask;
    /**
     * Overwritten on every expandPanel call, so only the latest set is kept.
     */
    public ObjectAnimator scaleXAnimator, scaleYAnimator, translationAnimator, rootScaleXAnimator;
    public ObjectAnimator rootScaleYAnimator, rightScaleXAnimator, rightScaleYAnimator;
    public ObjectAnimator alphaAnimatorA, alphaAnimatorB, alphaAnimatorC, alphaAnimatorD;

    public PanelController(Context aContext, Handler aHandler, Eqs eqs, TVS tvsA, TVS tvsB,
                    ConstraintLayout rootLayout, FrameLayout leftPanel,
                    FrameLayout rightPanel,
                    BlurEffectController leftFader,
                    BlurEffectController midFader,
                    WobbleInterpolator interpolator, BlurEffectController rightFader) {
        this.context = aContext;
        this.handler = aHandler;
        this.eqs = eqs;
        this.titleView = tvsA;
        this.secondaryView = tvsB;
        this.rootLayout = rootLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.leftFader = leftFader;
        this.midFader = midFader;
        this.rightFader = rightFader;
        this.interpolator = interpolator;
        // Slider construction runs off the caller's thread, and the listener wiring below does not
        // wait for it.
        new Thread(new DelayedPanelAction(this, 0)).start();
        tvsA.setOnClickListener(new PanelClickListener(this, 0));
    }

    /**
     * enlarge picks every target: title scale 1.5, title translationX 244 px, root and right panel
     * scale 0.9 and button alpha 1 when true, and 1, 0, 1 and 0 when false. Start values come from
     * the views' current properties, so a reversal mid-animation continues from where the views
     * are. The height of layout animates, but the task posted at 150 ms always raises leftPanel.
     */
    public final void expandPanel(FrameLayout layout, int startValue, int endValue, boolean enlarge) {
        BringToFrontTask rs = new BringToFrontTask(this.leftPanel, 1);
        this.handler.postDelayed(rs, 150);
        MainActivity.Primary_Switch.setEnabled(false);
        this.secondaryView.setEnabled(false);
        MainActivity.DEVICE.setEnabled(false);
        MainActivity.HOME.setEnabled(false);
        MainActivity.OPTION.setEnabled(false);
        MainActivity.OTHER.setEnabled(false);
        this.eqs.setAllSeekBarsEnabled(false);

        // Set whatever enlarge is; on collapse, PanelExitTask's final action replaces it later.
        String closeText = this.context.getString(R.string.equalizer_panel_close);
        this.titleView.setText(closeText);

        // Runs from startValue to endValue in 400 ms, and HeightUpdateListener receives each value
        // together with layout.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(startValue, endValue);
        heightAnimator.setDuration(400);
        heightAnimator.setInterpolator(this.interpolator);
        heightAnimator.addUpdateListener(new HeightUpdateListener(1, layout));

        float scaleTarget = enlarge ? 1.5f : 1.0f;
        this.scaleXAnimator = ObjectAnimator.ofFloat(this.titleView, "scaleX", this.titleView.getScaleX(), scaleTarget);
        this.scaleXAnimator.setDuration(400);
        this.scaleXAnimator.setInterpolator(this.interpolator);

        this.scaleYAnimator = ObjectAnimator.ofFloat(this.titleView, "scaleY", this.titleView.getScaleY(), scaleTarget);
        this.scaleYAnimator.setDuration(400);
        this.scaleYAnimator.setInterpolator(this.interpolator);

        float translateTarget = enlarge ? 244.0f : 0.0f;
        this.translationAnimator = ObjectAnimator.ofFloat(this.titleView, "translationX", this.titleView.getTranslationX(), translateTarget);
        this.translationAnimator.setDuration(370);
        this.translationAnimator.setInterpolator(this.interpolator);

        float panelScaleTarget = enlarge ? 0.9f : 1.0f;
        this.rootScaleXAnimator = ObjectAnimator.ofFloat(this.rootLayout, "scaleX", this.rootLayout.getScaleX(), panelScaleTarget);
        this.rootScaleXAnimator.setDuration(300);
        this.rootScaleXAnimator.setInterpolator(this.interpolator);

        this.rootScaleYAnimator = ObjectAnimator.ofFloat(this.rootLayout, "scaleY", this.rootLayout.getScaleY(), panelScaleTarget);
        this.rootScaleYAnimator.setDuration(300);
        this.rootScaleYAnimator.setInterpolator(this.interpolator);

        this.rightScaleXAnimator = ObjectAnimator.ofFloat(this.rightPanel, "scaleX", this.rightPanel.getScaleX(), panelScaleTarget);
        this.rightScaleXAnimator.setDuration(300);
        this.rightScaleXAnimator.setInterpolator(this.interpolator);

        this.rightScaleYAnimator = ObjectAnimator.ofFloat(this.rightPanel, "scaleY", this.rightPanel.getScaleY(), panelScaleTarget);
        this.rightScaleYAnimator.setDuration(300);
        this.rightScaleYAnimator.setInterpolator(this.interpolator);

        // Requires context to be a MainActivity whose layout contains these four ids.
        this.buttonA = ((MainActivity) this.context).findViewById(R.id.AA_HELP_Manager);
        this.buttonB = ((MainActivity) this.context).findViewById(R.id.AA_HISTORY_CARETAKER);
        this.buttonC = ((MainActivity) this.context).findViewById(R.id.AA_SAVE);
        this.buttonD = ((MainActivity) this.context).findViewById(R.id.AA_SHARE);

        float alphaA = this.buttonA.getAlpha();
        float targetAlphaA = enlarge ? 1 : 0;
        float alphaB = this.buttonB.getAlpha();
        float targetAlphaB = enlarge ? 1 : 0;
        float alphaC = this.buttonC.getAlpha();
        float targetAlphaC = enlarge ? 1 : 0;
        float alphaD = this.buttonD.getAlpha();
        float targetAlphaD = enlarge ? 1 : 0;

        this.alphaAnimatorA = ObjectAnimator.ofFloat(this.buttonA, "alpha", alphaA, targetAlphaA);
        this.alphaAnimatorA.setDuration(400);

        this.alphaAnimatorB = ObjectAnimator.ofFloat(this.buttonB, "alpha", alphaB, targetAlphaB);
        this.alphaAnimatorB.setDuration(400);

        this.alphaAnimatorC = ObjectAnimator.ofFloat(this.buttonC, "alpha", alphaC, targetAlphaC);
        this.alphaAnimatorC.setDuration(400);

        this.alphaAnimatorD = ObjectAnimator.ofFloat(this.buttonD, "alpha", alphaD, targetAlphaD);
        this.alphaAnimatorD.setDuration(400);

        // Only an expansion staggers the fade-in: A at 0, B at 60, C at 120 and D at 180 ms; a
        // collapse fades all four at once.
        if (enlarge) {
            this.alphaAnimatorD.setStartDelay(180);
            this.alphaAnimatorC.setStartDelay(120);
            this.alphaAnimatorB.setStartDelay(60);
            this.alphaAnimatorA.setStartDelay(0);
        }

        // On the first expansion expanded is still false, so C and D are hidden at once; the start
        // values for their animators were read before this.
        if (!this.expanded) {
            this.buttonC.setAlpha(0.0f);
            this.buttonD.setAlpha(0.0f);
        }

        // Expanding raises all three faders' blur from 0 to 60 over 400 ms, and collapsing fades
        // them out over the same 400 ms.
        if (enlarge) {
            this.leftFader.animateBlur(0, 60, 400);
            this.midFader.animateBlur(0, 60, 400);
            this.rightFader.animateBlur(0, 60, 400);
        } else {
            this.leftFader.fadeOut(400);
            this.midFader.fadeOut(400);
            this.rightFader.fadeOut(400);
        }

        // All twelve animators start together, and the per-button start delays still apply within
        // the set.
        AnimatorSet combined = new AnimatorSet();
        combined.playTogether(
                heightAnimator,
                this.scaleXAnimator,
                this.scaleYAnimator,
                this.translationAnimator,
                this.alphaAnimatorA, this.alphaAnimatorB, this.alphaAnimatorC, this.alphaAnimatorD,
                this.rootScaleXAnimator, this.rootScaleYAnimator,
                this.rightScaleXAnimator, this.rightScaleYAnimator
        );
        combined.start();

        // Replaces any listeners from an earlier call; ids 1 to 4 select the band animation chains
        // in DelayedPanelAction.
        this.buttonA.setOnClickListener(new PanelClickListener(this, 1));
        this.buttonB.setOnClickListener(new PanelClickListener(this, 2));
        this.buttonC.setOnClickListener(new PanelClickListener(this, 3));
        this.buttonD.setOnClickListener(new PanelClickListener(this, 4));
    }

    /**
     * Posts step 21 for slider i after i * 50 ms, so six sliders start at 0, 50, 100, 150, 200 and
     * 250 ms. Sequence steps 4 and 5 follow at 500 and 1000 ms, both timed from this call and so
     * after the last slider has started.
     */
    public final void animateBandsIn(SliderAnimator[] bands) {
        // Start each band 50 ms after the previous one
        for (int i = 0, length = bands.length; i < length; i++) {
            SliderAnimator slider = bands[i];
            this.handler.postDelayed(new DelayedStepTask(21, slider), i * 50L);
        }
        this.handler.postDelayed(new SequenceTask(4), 500);
        this.handler.postDelayed(new SequenceTask(5), 1000);
    }
}
