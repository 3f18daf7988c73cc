package talnolor;

/**
 * Kind 0 gives an entry-list serializer; any other kind gives the resource serializer.
 */
public final class ResourceFactory2 implements Callback {
    public final int kind;

    public ResourceFactory2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            return ResourceSerializers.create();
        }
        return new ElementListSerializer<>(ResourceEntry.Serializer.INSTANCE);
    }
}
