package animation2;

/**
 * A height effect of the main screen; it has no members of its own.
 */
public final class HeightEffect {
}
