package talnolor;

/**
 * Kind 0 gives a record list serializer; kind 1 and any other give object serializers.
 */
public final class ItemSerializerSupplier implements Callback {
    public final int kind;

    public ItemSerializerSupplier(int kind) {
        this.kind = kind;
    }

    @Override // talnolor.Callback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ElementListSerializer(RecordItem.Serializer.INSTANCE);
            case 1:
                return SerializableItem.Companion.serializer();
            default:
                return SerializableValue.Companion.serializer();
        }
    }
}
