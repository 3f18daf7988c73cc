/*
 * Immutable four-color value for a selected chip, compared and printed field by field in
 * constructor order.
 */
package talnolor;

/**
 * Value holder for selected-chip colors. Colors are packed longs, so equality and printing go
 * through ColorValues rather than raw comparison.
 */
public final class ChipSelectedColors {
    public final long background;
    public final long contentDefault;
    public final long contentMuted;
    public final long border;

    public ChipSelectedColors(long background, long contentDefault, long contentMuted, long border) {
        this.background = background;
        this.contentDefault = contentDefault;
        this.contentMuted = contentMuted;
        this.border = border;
    }

    /**
     * Identity returns true at once, and null or any other type returns false before any field is
     * read.
     */
    public final boolean equals(Object obj) {
        boolean same;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChipSelectedColors)) {
            return false;
        }
        // Fields are compared in the order background, contentDefault, contentMuted, border, and
        // the first mismatch ends the check.
        if (ColorValues.equal(this.background, ((ChipSelectedColors) obj).background)) {
            ChipSelectedColors chipSelectedColors = (ChipSelectedColors) obj;
            same = ColorValues.equal(this.contentDefault, chipSelectedColors.contentDefault);
        } else {
            same = false;
        }
        if (!same) {
            return false;
        }
        ChipSelectedColors chipSelectedColors2 = (ChipSelectedColors) obj;
        return ColorValues.equal(this.contentMuted, chipSelectedColors2.contentMuted) && ColorValues.equal(this.border, chipSelectedColors2.border);
    }

    public final int hashCode() {
        // Starts from background's hash times 31, folds in contentDefault and then contentMuted
        // through HashCombiner.combineHash with factor 31, and adds border's hash last without a
        // multiplier.
        return Long.hashCode(this.border) + HashCombiner.combineHash(HashCombiner.combineHash(Long.hashCode(this.background) * 31, Long.hashCode(this.contentDefault), 31), Long.hashCode(this.contentMuted), 31);
    }

    public final String toString() {
        String backgroundText = ColorValues.format(this.background);
        String contentDefaultText = ColorValues.format(this.contentDefault);
        String contentMutedText = ColorValues.format(this.contentMuted);
        String borderText = ColorValues.format(this.border);
        // The printed label is DesignSystemGlobalColorsChipSelected rather than the class name,
        // and the text is built in two parts joined on return.
        String builder = "DesignSystemGlobalColorsChipSelected(background=" + backgroundText + ", contentDefault=" + contentDefaultText + ", contentMuted=";
        return builder + contentMutedText + ", border=" + borderText + ")";
    }
}
