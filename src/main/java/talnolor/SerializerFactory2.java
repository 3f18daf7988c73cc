/*
 * Supplies one kotlinx serializer chosen by kind: 0 gives the DataObject serializer, 1 a list
 * serializer of DataEntry, and any other kind a list serializer of DataRecord. The list
 * serializers are created anew on each call.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class SerializerFactory2 implements Function0 {

    public final int kind;

    public SerializerFactory2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DataObject.Companion.serializer();
            case 1:
                return new ArrayListSerializer<>(DataEntry.Companion.serializer());
            default:
                return new ArrayListSerializer<>(DataRecord.Companion.serializer());
        }
    }
}
