package talnolor;

/**
 * Always yields a list serializer of strings.
 */
public final class DefaultStateProvider implements Callback {

    @Override
    public final Object invoke() {
        return new ElementListSerializer<>(StringSerializer.INSTANCE);
    }
}
