package easing;

import android.view.animation.Interpolator;

public final class WobbleInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        // Cubic ease-out with a small sine wobble that fades out towards the end
        float easeOut = (float) (1 - Math.pow(1.0 - input, 3));
        // One full sine cycle over input 0 to 1, with amplitude 0.015.
        float wobble = (float) Math.sin(2 * Math.PI * input) * 0.015f;
        // At input 0.5 the sine is 0, so the result is 0.875. At 1 the result is exactly 1.
        return easeOut + (input < 1 ? (1 - input) * wobble : 0);
    }
}
