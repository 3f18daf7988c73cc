/*
 * Serializer supplier chosen by kind: 0 returns SerializedRecord's serializer, and any other kind
 * returns a list-of-strings serializer.
 */
package talnolor;

import de.talnolor.data.PushAbo;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.StringSerializer;

public final class SerializerProvider2 implements Function0 {
    public final int kind;

    public SerializerProvider2(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object serializer = SerializedRecord.Companion.serializer();
                return serializer;
            default:
                // Reading PushAbo.Companion forces PushAbo's class to initialize before the list
                // serializer is built.
                PushAbo.Companion companion = PushAbo.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
        }
    }
}
