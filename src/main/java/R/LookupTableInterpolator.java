/*
 * Maps animation progress onto a table of samples spaced evenly from 0 to 1, blending the two
 * samples either side of the input; subclasses supply the table.
 */
package R;

import android.view.animation.Interpolator;

import util.MathUtils;

public abstract class LookupTableInterpolator implements Interpolator {

    public final float step;
    public final float[] values;

    public LookupTableInterpolator(float[] values) {
        this.values = values;
        // Spacing between samples in input units; a five-entry table gives 0.25.
        step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }

        if (input <= 0f) {
            return 0f;
        }

        // For input 0.6 and five entries, position is min(2, 3) = 2 and weight is (0.6 - 0.5) /
        // 0.25 = 0.4; the min keeps position + 1 inside the table.
        int position = Math.min(
                (int) (input * (values.length - 1)),
                values.length - 2
        );
        float quantized = position * step;
        float diff = input - quantized;
        float weight = diff / step;

        return MathUtils.lerp(values[position + 1], values[position], weight, values[position]);
    }
}
