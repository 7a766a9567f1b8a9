package com.google.android.material.timepicker;

import android.content.Context;

import java.util.Objects;

public final class a_2 {
    /**
     * dp in whole pixels on this context's display, rounded to the nearest.
     */
    public static int z(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean b(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
