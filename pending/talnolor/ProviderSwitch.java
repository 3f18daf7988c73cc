package talnolor;

/**
 * Supplies a serializer chosen by kind; any kind other than 0 gives the list serializer.
 */
public final class ProviderSwitch implements Callback {
    public final int kind;

    public ProviderSwitch(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SerializableRecord.Companion.serializer();
            default:
                return new ElementListSerializer<>(RecordElement.Serializer.INSTANCE);
        }
    }

}
