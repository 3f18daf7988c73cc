/*
 * Supplies a serializer by kind: 0 gives the SerializableRecord serializer, any other value a list
 * serializer of RecordElement.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;

public final class ProviderSwitch implements Function0 {
    public final int kind;

    public ProviderSwitch(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SerializableRecord.Companion.serializer();
            default:
                return new ArrayListSerializer<>(RecordElement.Companion.serializer());
        }
    }

}
