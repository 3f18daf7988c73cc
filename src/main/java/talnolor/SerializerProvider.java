/*
 * Returns a serializer by kind: 0 a list of PushAboEntry, 1 the PushAboOptions serializer, and any
 * other kind a list of strings.
 */
package talnolor;

import de.talnolor.data.IntervalPushAbo;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class SerializerProvider implements Function0 {
    public final int kind;

    public SerializerProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            return new ArrayListSerializer<>(PushAboEntry.Companion.serializer());
        }
        // Any kind besides 0 and 1, negatives included, takes this branch.
        if (i != 1) {
            IntervalPushAbo.Companion companion = IntervalPushAbo.Companion;
            return new ArrayListSerializer<>(StringSerializer.INSTANCE);
        }
        return PushAboOptions.Companion.serializer();
    }
}
