/*
 * Stateless Character predicate that returns true only for code units 0 to 255, so 'é' (233)
 * passes and '€' (8364) fails.
 */
package talnolor;

import kotlin.jvm.functions.Function1;

public final class LatinCharFilter implements Function1 {
    public static final LatinCharFilter INSTANCE = new LatinCharFilter();

    @Override
    public final Object invoke(Object obj) {
        char charValue = ((Character) obj).charValue();
        return Boolean.valueOf(charValue >= 0 && charValue < 256);
    }
}
