package talnolor;

/**
 * Supplies list serializers: kind 0 for items, others for ints.
 */
public final class ValueSupplier implements Callback {
    public final int kind;

    public ValueSupplier(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ElementListSerializer itemSerializer = new ElementListSerializer(SerializedItem.Serializer.INSTANCE);
                return itemSerializer;
            default:
                ElementListSerializer intSerializer = new ElementListSerializer(IntSerializer.INSTANCE);
                return intSerializer;
        }
    }
}
