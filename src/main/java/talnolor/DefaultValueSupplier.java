/*
 * Creates a fresh ValueHolder on every call: type 0 wraps the UserLocation serializer, and any
 * other type wraps the built-in String serializer from kotlinx.serialization.
 */
package talnolor;

import haf.UserLocation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class DefaultValueSupplier implements Function0 {
    public final int type;

    public DefaultValueSupplier(int type) {
        this.type = type;
    }

    @Override
    public Object invoke() {
        switch (this.type) {
            case 0:
                return new ValueHolder(UserLocation.Companion.serializer());
            default:
                // Negative or unknown type values all fall into this String branch.
                KSerializer<String> stringSerializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
                ValueHolder holder = new ValueHolder(stringSerializer);
                return holder;
        }
    }
}
