package talnolor;

/**
 * Always gives a string-list serializer.
 */
public final class EmptyFactory implements Callback {
    @Override
    public final Object invoke() {
        return new ElementListSerializer<>(StringSerializer.INSTANCE);
    }
}
