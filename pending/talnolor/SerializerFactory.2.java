package talnolor;

/**
 * Serializer chosen by kind: 0 the base type, 1 a list of train position entries, and any other
 * kind the train position mode enum.
 */
public final class SerializerFactory implements Callback {
    public final int kind;

    public SerializerFactory(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        switch (kind) {
            case 0:
                return BaseType.Companion.serializer();
            case 1:
                return new ElementListSerializer<>(TrainPositionEntry.Serializer.INSTANCE);
            default:
                return EnumSerializerFactory.create("de.talnolor.request.TrainPositionMode", TrainPositionMode.values());
        }
    }
}
