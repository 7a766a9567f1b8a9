package easing;

import R.LookupTableInterpolator;

/**
 * Slow in, fast through the middle, slow out: the cubic Bezier (0.4, 0, 0.2, 1) sampled at 21
 * evenly spaced inputs.
 */
public final class CdiInterpolator extends LookupTableInterpolator {
    private static final float[] VALUES = {
            0.0f, 0.0058f, 0.0259f, 0.066f, 0.1339f, 0.2366f, 0.3673f, 0.5f, 0.6136f, 0.7043f,
            0.7756f, 0.8317f, 0.876f, 0.9109f, 0.9382f, 0.9594f, 0.9753f, 0.9867f, 0.9944f,
            0.9986f, 1.0f
    };

    public CdiInterpolator() {
        super(VALUES);
    }
}
