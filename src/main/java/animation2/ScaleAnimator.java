/*
 * Runs a float ValueAnimator for a view in two steps: animate builds a new animator, cancelling
 * any running one, and start attaches a cleanup listener and runs it. Per-frame values go to a
 * ValueUpdateListener created with this holder.
 */
package animation2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import listener.ValueUpdateListener;

public final class ScaleAnimator {
    public final View view;
    public ValueAnimator animator;

    public ScaleAnimator(View view) {
        this.view = view;
    }

    public final void animate(float fromScale, float toScale, int durationMs, Interpolator interpolator) {
        // Cancel happens before the field is replaced, so the cleanup listener, reading the field
        // during the cancel callback, still reaches the old animator.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
        this.animator = ValueAnimator.ofFloat(fromScale, toScale);
        this.animator.setDuration(durationMs);
        this.animator.setInterpolator(interpolator);
        this.animator.addUpdateListener(new ValueUpdateListener(7, this));
    }

    public final void start() {
        if (this.animator != null) {
            this.animator.addListener(new AnimatorCleanupListener(this));
            this.animator.start();
        }
    }
}
