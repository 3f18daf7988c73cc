package talnolor;

import de.talnolor.data.Abo;

/**
 * Supplies a serializer: kind 0 gives the record serializer, any other kind a list of strings.
 */
public final class SerializerProvider2 implements Callback {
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
                // Touches the Abo companion before the list serializer is built.
                Abo.Companion companion = Abo.Companion;
                return new ElementListSerializer(StringSerializer.INSTANCE);
        }
    }
}
