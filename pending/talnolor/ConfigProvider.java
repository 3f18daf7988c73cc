package talnolor;

/**
 * Always yields a list serializer of messages.
 */
public final class ConfigProvider implements Callback {

    @Override
    public final Object invoke() {
        return new ElementListSerializer<>(Message.Serializer.INSTANCE);
    }
}
