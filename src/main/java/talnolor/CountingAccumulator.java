/*
 * Fold step that counts ThreadContextElement entries in a coroutine context; other elements leave
 * the accumulator unchanged.
 */
package talnolor;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ThreadContextElement;

public final class CountingAccumulator implements Function2<Object, Object, Object> {

    public CountingAccumulator() {
    }

    @Override
    public final Object invoke(Object countOrElement, Object value) {
        CoroutineContext.Element element = (CoroutineContext.Element) value;
        if (element instanceof ThreadContextElement) {
            Integer count = countOrElement instanceof Integer ? (Integer) countOrElement : null;
            int intValue = count != null ? count.intValue() : 1;
            // An accumulator of 0 becomes the first such element itself, and a non-Integer
            // accumulator counts as 1, so the next element gives 2, then 3.
            return intValue != 0 ? Integer.valueOf(intValue + 1) : element;
        }
        return countOrElement;
    }
}
