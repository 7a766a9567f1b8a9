/*
 * Holds a single attribute resource id in a shared static array.
 */
package app.res;

public abstract class StyleableIds {
    public static final int[] styleableIds = {2130903452};
}
