package talnolor;

import kotlin.Unit;

public final class ObjectPair {
    public final Object first;
    public final Object second;

    public ObjectPair(Object f, Object s) {
        this.first = f;
        this.second = s;
    }

    /**
     * Both slots start as Unit.INSTANCE rather than null.
     */
    public ObjectPair() {
        this(Unit.INSTANCE, Unit.INSTANCE);
    }
}
