/*
 * Supplies serializers by type. Type 0 returns Serializers.Companion's serializer unwrapped, while
 * any other type returns a new ValueHolder around the built-in String serializer from
 * kotlinx.serialization.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class SerializerSupplier2 implements Function0 {
    public final int type;

    public SerializerSupplier2(int type) {
        this.type = type;
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 0:
                Serializers.Companion companion = Serializers.Companion;
                // Unlike the default branch, this result is not wrapped in a ValueHolder.
                return companion.serializer();
            default:
                KSerializer<String> stringSerializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
                ValueHolder holder = new ValueHolder(stringSerializer);
                return holder;
        }
    }
}
