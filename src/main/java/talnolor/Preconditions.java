/*
 * Both methods always throw with the given message, IllegalArgumentException or
 * IllegalStateException, and never return.
 */
package talnolor;

public final class Preconditions {
    public static final void checkArgument(String errorMessage) {
        throw new IllegalArgumentException(errorMessage);
    }

    public static final void checkState(String errorMessage) {
        throw new IllegalStateException(errorMessage);
    }
}
