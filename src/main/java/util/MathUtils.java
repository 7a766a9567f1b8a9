package util;

public final class MathUtils {
    /**
     * (a - b) * t + c: with b and c the start and a the end, the value at fraction t.
     */
    public static float lerp(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }

    public static String concat(String text, int number) {
        return text + number;
    }

    public static Object castValue(Object value) {
        return value;
    }
}
