package talnolor;

/**
 * Four packed color values for a design context; equality and hash cover all four.
 */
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
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesignContextualColors)) {
            return false;
        }
        DesignContextualColors designContextualColors = (DesignContextualColors) obj;
        // Colors are compared with Color.c rather than ==, so equality follows that comparison.
        if (!Color.c(this.background, designContextualColors.background) || !Color.c(this.contentDefault, designContextualColors.contentDefault) || !Color.c(this.contentMuted, designContextualColors.contentMuted) || !Color.c(this.border, designContextualColors.border)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int ignored = Color.k;
        // Hash combines background, contentDefault, contentMuted and border in that order with
        // factor 31, matching the fields equals compares.
        return Long.hashCode(this.border) + HashCombiner.combineLong(HashCombiner.combineLong(Long.hashCode(this.background) * 31, 31, this.contentDefault), 31, this.contentMuted);
    }

    public final String toString() {
        String backgroundText = Color.i(this.background);
        String contentDefaultText = Color.i(this.contentDefault);
        String contentMutedText = Color.i(this.contentMuted);
        String borderText = Color.i(this.border);
        // The printed name differs from the class name; anything parsing this text depends on that
        // string.
        StringBuilder builder = TextBuilder.start("DesignSystemContextualColorsFormDefault(background=", backgroundText, ", contentDefault=", contentDefaultText, ", contentMuted=");
        return TextConcat.finish(builder, contentMutedText, ", border=", borderText, ")");
    }
}
