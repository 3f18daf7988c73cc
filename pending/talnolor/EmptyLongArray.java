package talnolor;

/**
 * Holds a shared zero-length long array.
 */
public final class EmptyLongArray {
    public static final long[] EMPTY_LONGS;

    static {
        // The created jt8 is discarded; only its construction side effects remain.
        new jt8(0);
        EMPTY_LONGS = new long[0];
    }
}
