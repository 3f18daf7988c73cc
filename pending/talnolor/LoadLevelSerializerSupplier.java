package talnolor;

/**
 * Kind 0 gives the load level serializer, kind 1 a location list, and any other an int list.
 */
public final class LoadLevelSerializerSupplier implements Callback {
    public final int kind;

    public LoadLevelSerializerSupplier(int kind) {
        this.kind = kind;
    }

    @Override // talnolor.Callback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return VehicleLoadLevel.Companion.serializer();
            case 1:
                return new ElementListSerializer(LocationItem.HciLocationSerializer.INSTANCE);
            default:
                return new ElementListSerializer(IntValueSerializer.INSTANCE);
        }
    }
}
