/*
 * Returns, on each invoke, a serializer chosen by kind. Kind 0 gives a new list serializer of
 * DetailEntry, 1 gives the DetailGroup serializer, and any other value gives the DetailInfo
 * serializer.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;

public final class SerializerSupplier22
implements Function0 {
    public final int kind;

    public SerializerSupplier22(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ArrayListSerializer<>(DetailEntry.Companion.serializer());
            case 1:
                return DetailGroup.Companion.serializer();
            default:
                return DetailInfo.Companion.serializer();
        }
    }
}
