/*
 * Returns, on each invoke, a serializer chosen by kind: 0 gives the EntryGroup serializer, and any
 * other value gives a new list serializer of GroupedEntry.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class SerializerSupplier4
implements Function0 {
    public final int kind;

    public SerializerSupplier4(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EntryGroup.Companion.serializer();
            default:
                return new ArrayListSerializer<>(GroupedEntry.Companion.serializer());
        }
    }
}
