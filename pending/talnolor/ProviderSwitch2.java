package talnolor;

/**
 * Supplies a serializer chosen by kind; kinds above 2 give the string list serializer.
 */
public final class ProviderSwitch2 implements Callback {
    public final int kind;

    public ProviderSwitch2(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SerializableGroup.Companion.serializer();
            default:
                // Kinds 1 and 2 get specific serializers here.
                switch (this.kind) {
                    case 1:
                        return new ElementListSerializer<>(GroupElement.Serializer.INSTANCE);
                    case 2:
                        return SerializableSection.Companion.serializer();
                    default:
                        return new ElementListSerializer<>(StringSerializer.INSTANCE);
                }
        }
    }
}
