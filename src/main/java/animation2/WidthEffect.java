package animation2;

/**
 * A width effect of the main screen; it has no members of its own.
 */
public final class WidthEffect {
}
