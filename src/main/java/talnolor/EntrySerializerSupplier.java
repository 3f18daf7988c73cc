/*
 * Returns the serializer of SerializableEntry each time it is invoked.
 */
package talnolor;

import kotlin.jvm.functions.Function0;

public final class EntrySerializerSupplier implements Function0 {
    @Override // talnolor.Callback
    public final Object invoke() {
        return SerializableEntry.Companion.serializer();
    }
}
