package talnolor;

import java.util.Comparator;

/**
 * Sorts items by their bounds: rightmost first, then topmost, then bottom edge, then rightmost
 * left edge.
 */
public final class LineOrderComparator implements Comparator {
    public static final LineOrderComparator INSTANCE = new LineOrderComparator();

    @Override
    public final int compare(Object obj0, Object obj01) {
        // Both arguments must be BoundedItem, or the casts throw ClassCastException.
        BoundedItem l0 = (BoundedItem) obj0;
        BoundedItem l1 = (BoundedItem) obj01;
        Bounds bounds0 = l0.getBounds();
        Bounds bounds1 = l1.getBounds();
        // right edge descending, then top and bottom ascending, then left edge descending
        int result = Float.compare(bounds1.right, bounds0.right);
        if (result != 0) {
            return result;
        }
        int result3 = Float.compare(bounds0.top, bounds1.top);
        if (result3 != 0) {
            return result3;
        }
        int result4 = Float.compare(bounds0.bottom, bounds1.bottom);
        if (result4 != 0) {
            return result4;
        }
        // Swapped again, so the larger left edge sorts first on a full tie.
        return Float.compare(bounds1.left, bounds0.left);
    }
}
