package talnolor;

/**
 * Value holder for selected-chip colors. Colors are packed longs, so equality and printing go
 * through ColorSupport rather than raw comparison.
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

    public final boolean equals(Object obj) {
        boolean same;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChipSelectedColors)) {
            return false;
        }
        // All four colors must match, compared in order background, contentDefault, contentMuted
        // and border, and the comparison stops at the first mismatch.
        if (ColorSupport.same(this.background, ((ChipSelectedColors) obj).background)) {
            ChipSelectedColors chipSelectedColors = (ChipSelectedColors) obj;
            same = ColorSupport.same(this.contentDefault, chipSelectedColors.contentDefault);
        } else {
            same = false;
        }
        if (!same) {
            return false;
        }
        ChipSelectedColors chipSelectedColors2 = (ChipSelectedColors) obj;
        return ColorSupport.same(this.contentMuted, chipSelectedColors2.contentMuted) && ColorSupport.same(this.border, chipSelectedColors2.border);
    }

    public final int hashCode() {
        // Hashes the four longs with the multiplier 31, consistent with equals over the same
        // fields.
        return Long.hashCode(this.border) + HashCombiner.mix(HashCombiner.mix(Long.hashCode(this.background) * 31, 31, this.contentDefault), 31, this.contentMuted);
    }

    public final String toString() {
        String backgroundText = ColorSupport.format(this.background);
        String contentDefaultText = ColorSupport.format(this.contentDefault);
        String contentMutedText = ColorSupport.format(this.contentMuted);
        String borderText = ColorSupport.format(this.border);
        // The printed name is DesignSystemGlobalColorsChipSelected, not the class name.
        StringBuilder builder = StringConcat.start("DesignSystemGlobalColorsChipSelected(background=", backgroundText, ", contentDefault=", contentDefaultText, ", contentMuted=");
        return StringConcatEnd.finish(builder, contentMutedText, ", border=", borderText, ")");
    }
}
