/*
 * Joins byte arrays end to end into one new array, sized by first summing their lengths.
 */
package talnolor;

/** Concatenates byte arrays. */
public final class ByteArrayConcat {
    private ByteArrayConcat() {
    }

    public static byte[] concat(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int position = 0;
        for (byte[] array : arrays) {
            // For lengths 2 and 3, the second array lands at index 2.
            System.arraycopy(array, 0, result, position, array.length);
            position += array.length;
        }
        return result;
    }
}
