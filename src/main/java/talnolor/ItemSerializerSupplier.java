/*
 * Supplies one of three serializers by kind: kind 0 gives a list serializer of record items, kind
 * 1 the item serializer, and any other kind the value serializer.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;

public final class ItemSerializerSupplier implements Function0 {
    public final int kind;

    public ItemSerializerSupplier(int kind) {
        this.kind = kind;
    }

    @Override // talnolor.Callback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ArrayListSerializer(RecordItem.Companion.serializer());
            case 1:
                return SerializableItem.Companion.serializer();
            default:
                return SerializableValue.Companion.serializer();
        }
    }
}
