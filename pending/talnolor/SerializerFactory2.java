package talnolor;

public final class SerializerFactory2 implements Callback {

    public final int kind;

    public SerializerFactory2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DataObject.Companion.serializer();
            case 1:
                return new ListOfSerializer<>(DataEntry.Companion.serializer());
            default:
                return new ListOfSerializer<>(DataRecord.Serializer.INSTANCE);
        }
    }
}
