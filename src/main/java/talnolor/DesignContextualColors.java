/*
 * Immutable set of four packed color values for background, default content, muted content and
 * border. Equality goes through ColorValues.equal per field. The hash combines each long's hash in
 * a fixed order, and toString renders each color with ColorValues.format.
 */
package talnolor;

public final  class DesignContextualColors {
    public final long background;
    public final long contentDefault;
    public final long contentMuted;
    public final long border;

    public DesignContextualColors(long background, long contentDefault, long contentMuted, long border) {
        this.background = background;
        this.contentDefault = contentDefault;
        this.contentMuted = contentMuted;
        this.border = border;
    }

    public final boolean equals(Object obj) {
        // Comparing against itself short-circuits before the four per-field checks.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesignContextualColors)) {
            return false;
        }
        DesignContextualColors designContextualColors = (DesignContextualColors) obj;
        // Colors are compared with ColorValues.equal rather than ==, so equality follows that comparison.
        if (!ColorValues.equal(this.background, designContextualColors.background) || !ColorValues.equal(this.contentDefault, designContextualColors.contentDefault) || !ColorValues.equal(this.contentMuted, designContextualColors.contentMuted) || !ColorValues.equal(this.border, designContextualColors.border)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int ignored = ColorValues.MARKER;
        // Hashes fold in the order background, contentDefault, contentMuted, border, each step
        // scaled by 31. Example: field hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        return Long.hashCode(this.border) + ((Long.hashCode(this.background) * 31 + Long.hashCode(this.contentDefault)) * 31 + Long.hashCode(this.contentMuted)) * 31;
    }

    public final String toString() {
        String backgroundText = ColorValues.format(this.background);
        String contentDefaultText = ColorValues.format(this.contentDefault);
        String contentMutedText = ColorValues.format(this.contentMuted);
        String borderText = ColorValues.format(this.border);
        // The text is built in two parts, so contentMuted and border are appended to the first
        // part.
        String builder = "DesignSystemContextualColorsFormDefault(background=" + backgroundText + ", contentDefault=" + contentDefaultText + ", contentMuted=";
        return builder + contentMutedText + ", border=" + borderText + ")";
    }
}
