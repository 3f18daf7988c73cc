package talnolor;

/**
 * The slots of a {@link ThreadAwareHolder} before any thread other than the main thread set a
 * value.
 */
public final class EmptySlots {
    public static final ThreadSlots INSTANCE = new ThreadSlots(new long[0], new Object[0]);

    private EmptySlots() {
    }
}
