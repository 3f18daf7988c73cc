package talnolor;

/**
 * Sizes of a text field's cursor.
 */
public final class CursorMetrics {
    /** The cursor's width in dp. */
    public static final float WIDTH = 2f;

    private CursorMetrics() {
    }
}
