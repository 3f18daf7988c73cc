/*
 * Supplier that builds a new ArrayListSerializer over the shared StringSerializer on each call,
 * for lists of strings.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final  class LazyNodeListProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new ArrayListSerializer(StringSerializer.INSTANCE);
    }
}
