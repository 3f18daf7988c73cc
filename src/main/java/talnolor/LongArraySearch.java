/*
 * Binary search over a long array sorted in ascending order.
 */
package talnolor;

public final  class LongArraySearch {
    public static final int binarySearch(long[] array, long key) {
        int high = array.length - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift halves the sum without overflowing into a negative index.
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (key > midValue) {
                low = mid + 1;
            } else if (key >= midValue) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        // A miss returns minus the insertion point minus one. Example: [1,3,5] and key 4 end with
        // low 2, giving -3.
        return -(low + 1);
    }
}
