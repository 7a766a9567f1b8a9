/*
 * Builds an integer ValueAnimator between two progress values for one slider, picked by an Eqs
 * instance and index, eased by the wobble interpolator; per-frame values go to a
 * ValueUpdateListener created with this holder.
 */
package animation2;

import android.animation.ValueAnimator;

import com.elridex.group.Eqs;

import easing.WobbleInterpolator;
import listener.ValueUpdateListener;

public final class SliderAnimator {
    public final Eqs eqs;
    public final int index;
    public ValueAnimator animator;

    public SliderAnimator(Eqs eqs, int index) {
        this.eqs = eqs;
        this.index = index;
    }

    public final void animate(int fromProgress, int toProgress, WobbleInterpolator interpolator, int m) {
        // The old animator stops before the field points at a new one.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
        // animate only builds the animator; it is not started here.
        this.animator = ValueAnimator.ofInt(fromProgress, toProgress);
        this.animator.setDuration(m);
        this.animator.setInterpolator(interpolator);
        this.animator.addUpdateListener(new ValueUpdateListener(8, this));
    }
}
