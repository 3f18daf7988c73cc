package talnolor;

import de.talnolor.data.IntervalPushAbo;

/**
 * Builds a serializer picked by kind: 0 gives an entry list, 1 gives the options serializer, and
 * any other value gives a string list.
 */
public final class SerializerProvider implements Callback {
    public final int kind;

    public SerializerProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            return new ElementListSerializer<>(PushAboEntry.Serializer.INSTANCE);
        }
        if (i != 1) {
            IntervalPushAbo.Companion companion = IntervalPushAbo.Companion;
            return new ElementListSerializer<>(StringSerializer.INSTANCE);
        }
        return PushAboOptions.Companion.serializer();
    }
}
