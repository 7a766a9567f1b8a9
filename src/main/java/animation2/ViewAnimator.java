/*
 * Same build-then-start shape as ScaleAnimator for a float animation on a view, but start attaches
 * no cleanup listener, and frames go to a ValueUpdateListener created with 6 and this holder.
 */
package animation2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import listener.ValueUpdateListener;

public final class ViewAnimator {
    public final View view;
    public ValueAnimator animator;

    public ViewAnimator(View view) {
        this.view = view;
    }

    public final void animate(float fromScale, float toScale, int durationMs, Interpolator interpolator) {
        // Cancelling first stops a running animation before the field points at a new one.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
        this.animator = ValueAnimator.ofFloat(fromScale, toScale);
        this.animator.setDuration(durationMs);
        this.animator.setInterpolator(interpolator);
        this.animator.addUpdateListener(new ValueUpdateListener(6, this));
    }
    
    public final void start() {
        // Does nothing until animate has built an animator.
        if (this.animator != null) {
            this.animator.start();
        }
    }
}
