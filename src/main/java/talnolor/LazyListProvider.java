/*
 * Supplier that builds a new ArrayListSerializer over Journey's serializer on each call.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final  class LazyListProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new ArrayListSerializer(Journey.Companion.serializer());
    }
}
