package talnolor;

/**
 * kinds 0 and 1 delegate to their factories. Any other value gives a new string list serializer.
 */
public final class FactorySerializerProvider implements Callback {
    public final int kind;

    public FactorySerializerProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ChildSerializerFactory.create();
            case 1:
                return NestedSerializerFactory.create();
            default:
                return new ElementListSerializer<>(StringValueSerializer.INSTANCE);
        }
    }
}
