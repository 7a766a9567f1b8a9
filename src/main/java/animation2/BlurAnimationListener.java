package animation2;

import android.view.animation.Animation;

/**
 * Lets the controller schedule its clear task again once the blur animation has ended.
 */
public final class BlurAnimationListener implements Animation.AnimationListener {
    public final BlurEffectController blurController;

    public BlurAnimationListener(BlurEffectController blurController) {
        this.blurController = blurController;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        blurController.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
