package talnolor;

import java.util.Arrays;

/**
 * Per-thread values of a {@link ThreadAwareHolder}: the thread ids, sorted, and the value of each
 * at the same index. A set of slots is not grown in place; {@link #with} gives a new one.
 */
public class ThreadSlots {
    public final long[] ids;
    public final Object[] values;

    public ThreadSlots(long[] ids, Object[] values) {
        this.ids = ids;
        this.values = values;
    }

    /** The index of the thread's slot, or a negative number when it has none. */
    public final int indexOf(long threadId) {
        return Arrays.binarySearch(this.ids, threadId);
    }

    /**
     * A copy of these slots with the given thread's value: its slot is replaced, or one is inserted
     * where the order of the ids puts it.
     */
    public final ThreadSlots with(long threadId, Object value) {
        int index = indexOf(threadId);
        if (index >= 0) {
            Object[] newValues = this.values.clone();
            newValues[index] = value;
            return new ThreadSlots(this.ids, newValues);
        }
        int insertAt = -(index + 1);
        int size = this.ids.length;
        long[] newIds = new long[size + 1];
        Object[] newValues = new Object[size + 1];
        System.arraycopy(this.ids, 0, newIds, 0, insertAt);
        System.arraycopy(this.values, 0, newValues, 0, insertAt);
        newIds[insertAt] = threadId;
        newValues[insertAt] = value;
        System.arraycopy(this.ids, insertAt, newIds, insertAt + 1, size - insertAt);
        System.arraycopy(this.values, insertAt, newValues, insertAt + 1, size - insertAt);
        return new ThreadSlots(newIds, newValues);
    }
}
