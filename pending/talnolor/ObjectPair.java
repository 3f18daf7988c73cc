package talnolor;

public final class ObjectPair {
    public final Object first;
    public final Object second;

    public ObjectPair(Object f, Object s) {
        this.first = f;
        this.second = s;
    }

    /**
     * Both slots start as NoValue.INSTANCE rather than null.
     */
    public ObjectPair() {
        this(NoValue.INSTANCE, NoValue.INSTANCE);
    }
}
