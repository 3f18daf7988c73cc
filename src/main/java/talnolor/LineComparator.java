/*
 * Orders LineEntry objects by flag rank, then by sortIndex, then by name ignoring case.
 */
package talnolor;

import java.util.Comparator;

public final class LineComparator implements Comparator<Object> {
    @Override
    public final int compare(Object obj, Object obj2) {
        LineEntry o1 = (LineEntry) obj;
        LineEntry o2 = (LineEntry) obj2;
        int i = 0;

        // Rank is the first set flag: pinned 4, highlighted 3, selected 2, marked 1, none 0.
        // Subtracting o1's rank from o2's puts higher ranks first; for example, pinned o1 against
        // selected o2 gives 2-4 = -2.
        int i2 = o2.pinned ? 4 : o2.highlighted ? 3 : o2.selected ? 2 : o2.marked ? 1 : 0;

        if (o1.pinned) i = 4;
        else if (o1.highlighted) i = 3;
        else if (o1.selected) i = 2;
        else if (o1.marked) i = 1;

        int i3 = i2 - i;
        if (i3 == 0) {
            // Equal ranks fall back to ascending sortIndex.
            i3 = o1.sortIndex - o2.sortIndex;
        }

        return i3 == 0 ? o1.name.compareToIgnoreCase(o2.name) : i3;
    }
}
