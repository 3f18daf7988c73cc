package talnolor;

public final class ProviderFactory2 implements Callback {
    public final int kind;

    public ProviderFactory2(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind == 0) {
            return ProfileType.Companion.serializer();
        }
        return SerializerFactory.create();
    }
}
