package talnolor;

/**
 * Builds a value chosen by kind: 0 gives the default values, and any other kind gives a string
 * list serializer.
 */
public final class DefaultFactory implements Callback {
    public final int kind;

    public DefaultFactory(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                return DefaultValues.get();
            }
            default -> {
                return new ElementListSerializer<>(StringValueSerializer.INSTANCE);
            }
        }
    }
}
