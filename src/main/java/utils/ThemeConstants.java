package utils;

/**
 * The one object that the views read before they look up their drawables and colours.
 */
public final class ThemeConstants {
    public static final Object value = new Object();
}
