/*
 * DiffUtil callback that compares a slice of an old item list with the owner's current list. Both
 * positions are shifted by the same offset, and the identity and content checks are delegated to
 * the owner's isSameItem and isSameContent. The list sizes are fixed at construction rather than
 * read from the lists.
 */
package talnolor;

import java.util.ArrayList;

public final class DiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final int oldSize;
    public final int newSize;
    public final ArrayList oldItems;
    public final int offset;
    public final TripPlannerOverview owner;

    public DiffCallback(TripPlannerOverview owner, int oldSize, int newSize, ArrayList oldItems, int offset) {
        this.oldSize = oldSize;
        this.newSize = newSize;
        this.oldItems = oldItems;
        this.offset = offset;
        this.owner = owner;
    }

    @Override
    public final boolean areItemsTheSame(int index, int otherIndex) {
        int offset = this.offset;
        // Example: with offset 2, old position 0 reads oldItems index 2 and new position 0 reads
        // getItems() index 2, so the first offset entries never take part.
        TripPlannerOverview.ChoiceHolder oldItem = (TripPlannerOverview.ChoiceHolder) this.oldItems.get(index + offset);
        TripPlannerOverview overviewState = this.owner;
        // The new list is read from the owner on every call, so it has to stay unchanged while
        // DiffUtil runs.
        return overviewState.isSameItem(oldItem, (TripPlannerOverview.ChoiceHolder) overviewState.getItems().get(offset + otherIndex));
    }

    @Override
    public final boolean areContentsTheSame(int index, int otherIndex) {
        int offset = this.offset;
        TripPlannerOverview.ChoiceHolder oldItem = (TripPlannerOverview.ChoiceHolder) this.oldItems.get(index + offset);
        TripPlannerOverview overviewState = this.owner;
        return overviewState.isSameContent(oldItem, (TripPlannerOverview.ChoiceHolder) overviewState.getItems().get(offset + otherIndex));
    }

    @Override
    public final int getNewListSize() {
        return this.newSize;
    }

    @Override
    public final int getOldListSize() {
        return this.oldSize;
    }
}
