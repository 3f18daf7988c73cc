/*
 * Static bounds checks that return quietly for valid input and throw with a message naming the
 * offending values otherwise.
 */
package talnolor;

public final class IndexChecks {
    public static final Object LOCK = new Object();

    /**
     * Valid indexes run from 0 to size minus 1, so with size 0 every index fails.
     */
    public static final void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") is out of bound of [0, " + size + ')');
        }
    }

    public static final void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(IntText.join("index: ", index, size, ", size: "));
        }
    }

    /**
     * A position index may equal size, so index 3 passes for size 3, as when inserting at the end.
     */
    public static final void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(IntText.join("index: ", index, size, ", size: "));
        }
    }

    /**
     * Bounds are checked before order: fromIndex 5, toIndex 2 and size 10 raise
     * IllegalArgumentException, but toIndex 11 raises IndexOutOfBoundsException first.
     */
    public static final void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        } else if (fromIndex > toIndex) {
            throw new IllegalArgumentException(IntText.join("fromIndex: ", fromIndex, toIndex, " > toIndex: "));
        }
    }
}
