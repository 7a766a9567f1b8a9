package utils;

import android.content.Context;

public final class DimensionUtils {
    /**
     * dp in whole pixels on this context's display, rounded to the nearest.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
