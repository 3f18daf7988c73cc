/*
 * Returns a kotlinx serializer chosen by kind each time it is invoked, so one class can serve as
 * several lazy serializer factories.
 */
package talnolor;

import de.talnolor.cloud.model.CloudRequest;
import de.talnolor.cloud.model.CloudResult;
import de.talnolor.cloud.model.RefreshLoginResultData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class DefaultValueFactory implements Function0 {
    public final int kind;

    public DefaultValueFactory(int i) {
        kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CloudResult.Companion.serializer();
            case 1:
                return CloudRequest.Companion.serializer();
            // Kind 2 builds a serializer for maps with String keys and nullable String values.
            case 2: {
                KSerializer<String> codec = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
                return BuiltinSerializersKt.MapSerializer(codec, BuiltinSerializersKt.getNullable(codec));
            }
            // Every kind other than 0, 1 and 2 gets the refresh-login result serializer.
            default:
                return RefreshLoginResultData.Companion.serializer();
        }
    }
}
