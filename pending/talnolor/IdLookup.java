package talnolor;

/**
 * Returns the part of item.i before its slash, or null when item.i is null.
 */
public final class IdLookup implements a54 {
    public final de.talnolor.data.NetworkMap item;

    public IdLookup(de.talnolor.data.NetworkMap item) {
        this.item = item;
    }

    @Override
    public final Object invoke() {
        String last = this.item.i;
        return last != null ? de.talnolor.data.NetworkMap.substringBeforeSlash(last) : null;
    }
}
