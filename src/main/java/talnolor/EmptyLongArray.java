package talnolor;

import androidx.collection.MutableLongSet;

/**
 * Holds a shared zero-length long array.
 */
public final class EmptyLongArray {
    public static final long[] EMPTY_LONGS;

    static {
        // The created MutableLongSet is discarded; only its construction side effects remain.
        new MutableLongSet(0);
        EMPTY_LONGS = new long[0];
    }
}
