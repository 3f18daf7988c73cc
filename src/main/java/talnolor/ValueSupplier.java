/*
 * Serializer supplier chosen by kind: 0 returns a list serializer of SerializedItem, and any other
 * kind a list serializer of ints.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.IntSerializer;

public final class ValueSupplier implements Function0 {
    public final int kind;

    public ValueSupplier(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Every invoke builds a new serializer instance; nothing is cached between calls.
                ArrayListSerializer itemSerializer = new ArrayListSerializer(SerializedItem.Companion.serializer());
                return itemSerializer;
            default:
                ArrayListSerializer intSerializer = new ArrayListSerializer(IntSerializer.INSTANCE);
                return intSerializer;
        }
    }
}
