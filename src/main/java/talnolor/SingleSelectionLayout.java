/*
 * Holds a selection, its SelectionInfo and which handle is being dragged, and derives from the
 * offsets whether the selection is crossed.
 */
package talnolor;

public final class SingleSelectionLayout {
    public final boolean isStartHandle;
    public final Selection selection;
    public final SelectionInfo info;

    public SingleSelectionLayout(boolean isStartHandle, Selection selection, SelectionInfo info) {
        this.isStartHandle = isStartHandle;
        this.selection = selection;
        this.info = info;
    }

    public final CrossedStatus crossedState() {
        SelectionInfo info = this.info;
        int start = info.startOffset;
        int end = info.endOffset;
        // Start before end gives NOT_CROSSED, start after end gives CROSSED, and equal offsets
        // give COLLAPSED; for example, 5 and 3 give CROSSED.
        return start < end ? CrossedStatus.NOT_CROSSED : start > end ? CrossedStatus.CROSSED : CrossedStatus.COLLAPSED;
    }

    @Override
    public final String toString() {
        // The info text starts on a new, tab-indented line.
        return "SingleSelectionLayout(isStartHandle=" + this.isStartHandle + ", crossed=" + crossedState() + ", info=\n\t" + this.info + ")";
    }
}
