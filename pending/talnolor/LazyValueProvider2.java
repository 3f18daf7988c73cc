package talnolor;

public final class LazyValueProvider2 implements Callback {
    public final int kind;

    public LazyValueProvider2(int kind) {
        this.kind = kind;
    }

    @Override // talnolor.Callback
    public final Object invoke() {
        // Kind 0 serializes a list of messages; any other kind serializes announcements.
        switch (this.kind) {
            case 0:
                return new ElementListSerializer(Message.Serializer.INSTANCE);
            default:
                return new ElementListSerializer(Announcement.Serializer.INSTANCE);
        }
    }
}
