/*
 * Clickable text view with a tv_selector background whose color can be animated over 300 ms
 * between the currently_selected and currently_unselected colors. startBackgroundChange is the
 * static entry point that starts the private animation. init installs the selector and an empty
 * AnimatorSet, then a BackgroundTouchListener built with this view and the argument 0.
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

public class TVS extends AppCompatTextView {

    private AnimatorSet animatorSet;

    public TVS(Context context) {
        super(context);
        init();
    }

    public TVS(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TVS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void startBackgroundChange(TVS tvs, boolean isPressed) {
        tvs.animateBackgroundChange(isPressed);
    }

    /**
     * When pressed, the color fades from currently_selected to currently_unselected; when not
     * pressed, it runs the other way.
     */
    private void animateBackgroundChange(boolean isPressed) {
        Object themeConstants = ThemeConstants.value;
        int colorFrom = ColorUtils.getColor(getContext(), isPressed ? R.color.currently_selected : R.color.currently_unselected);
        int colorTo = ColorUtils.getColor(getContext(), !isPressed ? R.color.currently_selected : R.color.currently_unselected);

        // The "backgroundColor" property calls setBackgroundColor on each frame, so once an
        // animation runs, the selector drawable from init is replaced by a plain color.
        ObjectAnimator colorAnimation = ObjectAnimator.ofObject(this, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300);

        // A running set is cancelled before it is replaced, so two animations never write the
        // background color at the same time.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.play(colorAnimation);
        animatorSet.start();
    }

    private void init() {
        setClickable(true);
        setBackgroundResource(R.drawable.tv_selector);
        // Created empty here so that the first isRunning check has an object to query.
        animatorSet = new AnimatorSet();
        setOnTouchListener(new BackgroundTouchListener(this, 0));
    }
}
