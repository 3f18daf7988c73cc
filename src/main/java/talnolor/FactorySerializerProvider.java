/*
 * Function0 that returns a serializer chosen by kind. Kinds 0 and 1 delegate to
 * ChildSerializerFactory and NestedSerializerFactory, and any other kind builds a new
 * list-of-String serializer on each call.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class FactorySerializerProvider implements Function0 {
    public final int kind;

    public FactorySerializerProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ChildSerializerFactory.create();
            case 1:
                return NestedSerializerFactory.create();
            default:
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
        }
    }
}
