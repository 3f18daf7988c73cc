package talnolor;

import kotlin.jvm.functions.Function0;

/**
 * Returns the part of the item's zipUri before its slash, or null when it has none.
 */
public final class IdLookup implements Function0 {
    public final de.talnolor.data.NetworkMap item;

    public IdLookup(de.talnolor.data.NetworkMap item) {
        this.item = item;
    }

    @Override
    public final Object invoke() {
        String last = this.item.getZipUri();
        return last != null ? de.talnolor.data.NetworkMap.substringBeforeSlash(last) : null;
    }
}
