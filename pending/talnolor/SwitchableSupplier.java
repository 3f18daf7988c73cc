package talnolor;

import de.talnolor.model.EntryMap;

/**
 * kind chooses how source is read: 0 for a station board entry, anything else for an EntryMap.
 */
public final class SwitchableSupplier implements ClickAction {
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
                // Returns the map's values as a list; their order follows the map's iteration
                // order.
                return CollectionHelpers.toList((Iterable) ((EntryMap) this.source).entries.values());
        }
    }
}
