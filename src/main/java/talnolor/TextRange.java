/*
 * Packs a text range into one long, with start in the upper 32 bits and end in the lower 32 bits.
 * The static helpers work on raw longs, and instances wrap one value for equality, hashing and
 * text. A range may be reversed, with start after end; min, max and length ignore that order.
 */
package talnolor;

import androidx.compose.ui.text.TextRangeKt;

public final class TextRange {

    public static final int EMPTY_SIZE;
    public static final long Zero;
    public final long packedValue;

    static {
        EMPTY_SIZE = 0;
        // Zero is the packed range from 0 to 0.
        Zero = TextRangeKt.TextRange(0, 0);
    }

    public TextRange(long j) {
        this.packedValue = j;
    }

    public static final boolean areEqual(long j, long j2) {
        return j == j2;
    }

    // Start is stored in the upper 32 bits, end in the lower 32 bits.
    public static final boolean isCollapsed(long j) {
        // A collapsed range, such as 5 to 5, has length 0.
        return ((int) (j >> 32)) == ((int) (j & 4294967295L));
    }

    public static final int getLength(long j) {
        return getMax(j) - getMin(j);
    }

    public static final int getMax(long j) {
        // E.g. start 7 and end 3 give min 3, max 7 and length 4, and isReversed returns true.
        return Math.max((int) (j >> 32), (int) (j & 4294967295L));
    }

    public static final int getMin(long j) {
        return Math.min((int) (j >> 32), (int) (j & 4294967295L));
    }

    public static final boolean isReversed(long j) {
        return ((int) (j >> 32)) > ((int) (j & 4294967295L));
    }

    public static String rangeToText(long j) {
        StringBuilder sb = new StringBuilder();
        sb.append("TextRange(");
        // Prints start then end in stored order, e.g. TextRange(7, 3) for a reversed range.
        sb.append((int) (j >> 32));
        sb.append(", ");
        return StringBuilderUtils.appendClosing(sb, (int) (j & 4294967295L), ')');
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TextRange) && this.packedValue == ((TextRange) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return rangeToText(this.packedValue);
    }
}
