/*
 * Drives a view's blur through a view Animation: each frame passes the two radii and the
 * interpolated time to MathUtils.lerp and hands the result to the controller's applyBlur.
 */
package animation2;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import util.MathUtils;

public final class BlurAnimation extends Animation {
    public final BlurEffectController blurController;
    public final float startRadius;
    public final float endRadius;

    public BlurAnimation(BlurEffectController blurController, float startRadius, float endRadius) {
        this.blurController = blurController;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Raising the flag before the first frame makes applyBlur skip posting its delayed task
        // while the animation runs.
        blurController.animating = true;
    }

    @Override
    public final boolean willChangeBounds() {
        // Only the render effect changes, not the view's size or position.
        return false;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        float currentBlur = MathUtils.lerp(endRadius, startRadius, interpolatedTime, startRadius);
        blurController.applyBlur(currentBlur);
    }
}
