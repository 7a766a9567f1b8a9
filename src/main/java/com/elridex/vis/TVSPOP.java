/*
 * Counterpart of TVS that uses the tv_pop_selector background and animates its color over 300 ms
 * in the opposite direction for a given pressed state. The static startBackgroundChange starts the
 * private animation. init installs the selector and an empty AnimatorSet, then a
 * BackgroundTouchListener built with this view and the argument 1.
 */
package com.elridex.vis;

import touch.BackgroundTouchListener;
import utils.ColorUtils;
import utils.ThemeConstants;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renvino.hxaudio.R;

public class TVSPOP extends AppCompatTextView {

    private AnimatorSet animatorSet;

    public TVSPOP(Context context) {
        super(context);
        init();
    }

    public TVSPOP(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TVSPOP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void startBackgroundChange(TVSPOP tvsPop, boolean isPressed) {
        tvsPop.animateBackgroundChange(isPressed);
    }

    private void animateBackgroundChange(boolean isPressed) {
        Object themeConstants = ThemeConstants.value;
        // The colors run opposite to TVS: when pressed, the color fades from currently_unselected
        // to currently_selected, and when not pressed it runs the other way.
        int colorFrom = ColorUtils.getColor(getContext(), isPressed ? R.color.currently_unselected : R.color.currently_selected);
        int colorTo = ColorUtils.getColor(getContext(), !isPressed ? R.color.currently_unselected : R.color.currently_selected);

        // Animating "backgroundColor" calls setBackgroundColor on each frame, which replaces the
        // selector drawable from init with a plain color.
        ObjectAnimator colorAnimation = ObjectAnimator.ofObject(this, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300);

        // Cancelling the running set first keeps an older animation from writing the background
        // color alongside the new one.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.play(colorAnimation);
        animatorSet.start();
    }

    private void init() {
        setClickable(true);
        setBackgroundResource(R.drawable.tv_pop_selector);
        // Created empty so that the first isRunning check in animateBackgroundChange has an object
        // to query.
        animatorSet = new AnimatorSet();
        setOnTouchListener(new BackgroundTouchListener(this, 1));
    }

}
