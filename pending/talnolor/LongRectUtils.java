/*
 * Rearranges the four bounds packed in a long according to an orientation or a flag set. Each
 * bound is read through Constraints2 and the long is rebuilt with ConstraintsKt.create.
 */
package talnolor;

public final class LongRectUtils {
    /**
     * For ga7.Horizontal the bounds are rebuilt in read order: min width, max width, min height,
     * max height. Any other orientation swaps the width pair with the height pair.
     */
    public static final long reorderForOrientation(long input, ga7 orientation) {
        if (orientation == ga7.Horizontal) {
            return ConstraintsKt.create(Constraints2.getMinWidth(input), Constraints2.getMaxWidth(input), Constraints2.getMinHeight(input), Constraints2.getMaxHeight(input));
        }
        return ConstraintsKt.create(Constraints2.getMinHeight(input), Constraints2.getMaxHeight(input), Constraints2.getMinWidth(input), Constraints2.getMaxWidth(input));
    }


    /**
     * Gives the same result as reorderForOrientation, but chooses each of the four arguments
     * separately with the same orientation test.
     */
    public static long rotateForOrientation(long value, ga7 orientation) {
        ga7 orientation1 = ga7.Horizontal;
        return ConstraintsKt.create(
                orientation == orientation1 ? Constraints2.getMinWidth(value) : Constraints2.getMinHeight(value),
                orientation == orientation1 ? Constraints2.getMaxWidth(value) : Constraints2.getMaxHeight(value),
                orientation == orientation1 ? Constraints2.getMinHeight(value) : Constraints2.getMinWidth(value),
                orientation == orientation1 ? Constraints2.getMaxHeight(value) : Constraints2.getMaxWidth(value));
    }


    /**
     * Min width is always 0 and both maxima are kept. Min height survives only when bit value 4 is
     * set, so flags 5 keep it and flags 2 give 0.
     */
    public static long packVerticalInsets(int insetFlags, long input) {
        return ConstraintsKt.create(
                0,
                Constraints2.getMaxWidth(input),
                (insetFlags & 4) != 0 ? Constraints2.getMinHeight(input) : 0,
                Constraints2.getMaxHeight(input));
    }


}
