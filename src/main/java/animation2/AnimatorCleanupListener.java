/*
 * Removes every listener from a ScaleAnimator's current animator once it ends or is cancelled, so
 * the listener added on each start doesn't pile up.
 */
package animation2;

import android.animation.Animator;

public final class AnimatorCleanupListener implements Animator.AnimatorListener {
    public final ScaleAnimator animatorHolder;

    public AnimatorCleanupListener(ScaleAnimator animatorHolder) {
        this.animatorHolder = animatorHolder;
    }

    @Override
    public final void onAnimationStart(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Reads the holder's field at callback time, so it acts on whatever animator the holder
        // holds then.
        animatorHolder.animator.removeAllListeners();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Cancellation takes the same cleanup path as a normal end.
        onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {}
}
