package talnolor;

import java.util.ArrayList;

/**
 * Diff callback comparing old items with the owner's current items, both read from the same
 * offset.
 */
public final class DiffCallback extends androidx.recyclerview.widget.o.b {
    public final int oldSize;
    public final int newSize;
    public final ArrayList oldItems;
    public final int offset;
    public final OverviewState owner;

    public DiffCallback(OverviewState owner, int oldSize, int newSize, ArrayList oldItems, int offset) {
        this.oldSize = oldSize;
        this.newSize = newSize;
        this.oldItems = oldItems;
        this.offset = offset;
        this.owner = owner;
    }

    @Override
    public final boolean a(int index, int otherIndex) {
        int offset = this.offset;
        OverviewState.ChoiceHolder oldItem = (OverviewState.ChoiceHolder) this.oldItems.get(index + offset);
        OverviewState overviewState = this.owner;
        return overviewState.isSameItem(oldItem, (OverviewState.ChoiceHolder) overviewState.items.get(offset + otherIndex));
    }

    @Override
    public final boolean b(int index, int otherIndex) {
        int offset = this.offset;
        OverviewState.ChoiceHolder oldItem = (OverviewState.ChoiceHolder) this.oldItems.get(index + offset);
        OverviewState overviewState = this.owner;
        return overviewState.isSameContent(oldItem, (OverviewState.ChoiceHolder) overviewState.items.get(offset + otherIndex));
    }

    @Override
    public final int d() {
        return this.newSize;
    }

    @Override
    public final int e() {
        return this.oldSize;
    }
}
