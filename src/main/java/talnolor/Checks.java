/*
 * Helpers that each throw unconditionally, one per exception type, so a caller can raise the error
 * in a single call.
 */
package talnolor;

public final class Checks {
    public static final void checkState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Declared to return Void so it can be used where a value is expected, though it never
     * returns.
     */
    public static final Void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static final void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static final void requireArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void unsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
