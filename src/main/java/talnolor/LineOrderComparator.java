/*
 * Comparator over semantics nodes' window bounds that puts the right-most nodes first. Ties are
 * broken by vertical position and then by left edge. The single INSTANCE is stateless and shared.
 */
package talnolor;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.semantics.SemanticsNode;
import java.util.Comparator;

public final class LineOrderComparator implements Comparator {
    public static final LineOrderComparator INSTANCE = new LineOrderComparator();

    @Override
    public final int compare(Object obj0, Object obj01) {
        SemanticsNode l0 = (SemanticsNode) obj0;
        SemanticsNode l1 = (SemanticsNode) obj01;
        Rect bounds0 = l0.getBoundsInWindow();
        Rect bounds1 = l1.getBoundsInWindow();
        // right edge descending, then top and bottom ascending, then left edge descending
        int result = Float.compare(bounds1.getRight(), bounds0.getRight());
        if (result != 0) {
            return result;
        }
        // Equal right edges fall through to this test. For example, two nodes at right 200 with
        // tops 10 and 40 put the top-10 node first.
        int result3 = Float.compare(bounds0.getTop(), bounds1.getTop());
        if (result3 != 0) {
            return result3;
        }
        int result4 = Float.compare(bounds0.getBottom(), bounds1.getBottom());
        if (result4 != 0) {
            return result4;
        }
        // Float.compare treats NaN as greater than every value and -0.0 as below 0.0, which keeps
        // the ordering consistent.
        return Float.compare(bounds1.getLeft(), bounds0.getLeft());
    }
}
