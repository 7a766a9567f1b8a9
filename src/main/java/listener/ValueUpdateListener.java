/*
 * Writes each frame of a ValueAnimator into the view or slider that its target holds, choosing the
 * cast by index.
 */
package listener;

import android.animation.ValueAnimator;

import animation2.ScaleAnimator;
import animation2.SliderAnimator;
import animation2.ViewAnimator;

/**
 * Applies each animated value by index: 6 a ViewAnimator view's alpha, 7 a ScaleAnimator view's
 * scale, any other a SliderAnimator band's progress.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final Object target;

    public ValueUpdateListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (index) {
            // Indexes 6 and 7 expect a float animator and the default branch an int one; a
            // mismatched animator fails the cast.
            case 6:
                ((ViewAnimator) target).view.setAlpha((Float) animation.getAnimatedValue());
                return;
            case 7:
                // The same value goes to both axes, so the view scales evenly.
                float scale = (Float) animation.getAnimatedValue();
                ((ScaleAnimator) target).view.setScaleX(scale);
                ((ScaleAnimator) target).view.setScaleY(scale);
                return;
            default:
                SliderAnimator slider = (SliderAnimator) target;
                slider.eqs.setSeekBarProgress(slider.index, (Integer) animation.getAnimatedValue());
        }
    }
}
