/*
 * Supplier chosen by kind: 0 builds a StationBoardEntry's content description with false, and any
 * other value lists the entries of an EntryRegistry.
 */
package talnolor;

import de.talnolor.model.EntryRegistry;

public final class SwitchableSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public SwitchableSupplier(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    public final Object source;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((StationBoardEntry) this.source).buildContentDescription(false);
            default:
                // toList copies the map's values, so later registry changes do not alter the
                // returned list.
                return kotlin.collections.CollectionsKt.toList((Iterable) ((EntryRegistry) this.source).entries.values());
        }
    }
}
