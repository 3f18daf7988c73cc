package talnolor;

public final class SerializerSupplier4
implements Function0 {
    public final int kind;

    public SerializerSupplier4(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives the entry group serializer; any other value gives a group entry list
        // serializer.
        switch (this.kind) {
            case 0:
                return EntryGroup.Companion.serializer();
            default:
                return new ElementListSerializer<>(GroupEntry.$serializer.INSTANCE);
        }
    }
}
