package talnolor;

/**
 * kind 0 and any value other than 1 build a new list serializer on each call. kind 1 returns the
 * companion's serializer.
 */
public final class SerializerProvider implements Callback {
    public final int kind;

    public SerializerProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new ElementListSerializer<>(HciClientFilterActionCondition.Serializer.INSTANCE);
            case 1:
                return SerializableEntry.Companion.serializer();
            default:
                return new ElementListSerializer<>(StringValueSerializer.INSTANCE);
        }
    }
}
