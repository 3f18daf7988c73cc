/*
 * Value holder for four basic design-system colors stored as longs. Equality, hashing and text are
 * all built field by field.
 */
package talnolor;

public final class GlobalColorsBasic {
    public final long black;
    public final long none;
    public final long overlay;
    public final long white;

    public GlobalColorsBasic(long white, long black, long overlay, long none) {
        this.white = white;
        this.black = black;
        this.overlay = overlay;
        this.none = none;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalColorsBasic)) {
            return false;
        }
        GlobalColorsBasic globalColorsBasic = (GlobalColorsBasic) obj;
        // Colors are compared with ColorValues.equal in the order white, black, overlay, none, and
        // the first mismatch ends the check.
        if (!ColorValues.equal(this.white, globalColorsBasic.white) || !ColorValues.equal(this.black, globalColorsBasic.black) || !ColorValues.equal(this.overlay, globalColorsBasic.overlay) || !ColorValues.equal(this.none, globalColorsBasic.none)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = ColorValues.MARKER;
        // Uses a 31-based hash over white, black, overlay and then none; for field hashes 1, 2, 3
        // and 4 it gives ((1*31+2)*31+3)*31+4 = 31810.
        return Long.hashCode(this.none) + ((Long.hashCode(this.white) * 31 + Long.hashCode(this.black)) * 31 + Long.hashCode(this.overlay)) * 31;
    }

    public final String toString() {
        String whiteText = ColorValues.format(this.white);
        String blackText = ColorValues.format(this.black);
        String overlayText = ColorValues.format(this.overlay);
        String noneText = ColorValues.format(this.none);
        // Each color is rendered with ColorValues.format, and none is listed last.
        String builder = "DesignSystemGlobalColorsBasic(white=" + whiteText + ", black=" + blackText + ", overlay=";
        return builder + overlayText + ", none=" + noneText + ")";
    }
}
