/*
 * Helpers for a corner radius packed into a long. isEqual compares the raw bits. toDisplayString
 * prints the circular form when both halves hold equal floats and the elliptical form otherwise,
 * each value to one decimal.
 */
package talnolor;

import androidx.compose.ui.geometry.GeometryUtilsKt;

public final class CornerRadiusUtil {
    public static final boolean isEqual(long packedValue, long other) {
        // The raw bits are compared, so radii of 0.0 and -0.0 differ here, while two identical NaN
        // bit patterns count as equal.
        return packedValue == other;
    }

    public static String toDisplayString(long packedValue) {
        // The upper 32 bits hold the x radius, the lower 32 bits the y radius
        float x = Float.intBitsToFloat((int) (packedValue >> 32));
        // Float == treats 0.0 and -0.0 as equal, so such a pair prints as circular. A NaN radius
        // never equals itself, so it prints as elliptical.
        if (x == Float.intBitsToFloat((int) (packedValue & 4294967295L))) {
            return "CornerRadius.circular(" + GeometryUtilsKt.toStringAsFixed(Float.intBitsToFloat((int) (packedValue >> 32)), 1) + ')';
        }
        return "CornerRadius.elliptical(" + GeometryUtilsKt.toStringAsFixed(Float.intBitsToFloat((int) (packedValue >> 32)), 1) + ", " + GeometryUtilsKt.toStringAsFixed(Float.intBitsToFloat((int) (4294967295L & packedValue)), 1) + ')';
    }
}
