/*
 * Compares floats exactly and turns them into text.
 */
package talnolor;

/** Float helpers of value classes. */
public final class FloatUtils {
    private FloatUtils() {
    }

    public static boolean approxEquals(float a, float b) {
        // Unlike ==, NaN equals NaN here and 0.0 differs from -0.0.
        return Float.compare(a, b) == 0;
    }

    public static String toText(float value) {
        return String.valueOf(value);
    }
}
