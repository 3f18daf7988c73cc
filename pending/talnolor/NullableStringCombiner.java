/*
 * Returns the left string only when both arguments are non-null and SpfUtilsKt.isUsageEnded is
 * false for the right one; otherwise it returns null.
 */
package talnolor;

public final class NullableStringCombiner implements q54 {
    @Override
    public final Object invoke(Object oLeftValue, Object oRightValue) {
        String leftValue = (String) oLeftValue;
        c8d rightValue = (c8d) oRightValue;
        prb usage = s20.v;
        return (leftValue != null && rightValue != null && !SpfUtilsKt.isUsageEnded(rightValue)) ? leftValue : null;
    }
}
