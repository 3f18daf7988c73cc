/*
 * Returns, on each invoke, a serializer chosen by kind: 0 gives a new list serializer of
 * haf.LocationItem, and any other value gives the ResultItem serializer.
 */
package talnolor;

import haf.LocationItem;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;

public final class SerializerSupplier3
implements Function0 {
    public final int kind;

    public SerializerSupplier3(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ArrayListSerializer<>(LocationItem.Companion.serializer());
            default:
                return ResultItem.Companion.serializer();
        }
    }
}
