/*
 * Value holder for four global colors (background, content default, content muted and border),
 * each stored as a long. equals checks each pair with ComposeColorLongs.equalsColor in field
 * order. hashCode folds the values through Hashes.combine with factor 31, and toString assembles
 * its text with StringStart.begin and StringEnd.finish.
 */
package talnolor;

public final class GlobalColorsMap {
    public final long background;
    public final long contentDefault;
    public final long contentMuted;
    public final long border;

    public GlobalColorsMap(long background, long contentDefault, long contentMuted, long border) {
        this.background = background;
        this.contentDefault = contentDefault;
        this.contentMuted = contentMuted;
        this.border = border;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalColorsMap)) {
            return false;
        }
        GlobalColorsMap globalColorsMap = (GlobalColorsMap) obj;
        // Returns false at the first pair that equalsColor rejects; border is compared only when
        // the other three match.
        if (!ComposeColorLongs.equalsColor(this.background, globalColorsMap.background)) {
            return false;
        }
        if (!ComposeColorLongs.equalsColor(this.contentDefault, globalColorsMap.contentDefault)) {
            return false;
        }
        if (ComposeColorLongs.equalsColor(this.contentMuted, globalColorsMap.contentMuted)) {
            return ComposeColorLongs.equalsColor(this.border, globalColorsMap.border);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int seed = ComposeColorLongs.HASH_SEED;
        // Starts from the Long hash of background times 31, passes it to Hashes.combine with 31
        // and contentDefault, then again with 31 and contentMuted, and finally adds the Long hash
        // of border.
        return Long.hashCode(this.border) + Hashes.combine(Hashes.combine(Long.hashCode(this.background) * 31, 31, this.contentDefault), 31, this.contentMuted);
    }

    @Override
    public final String toString() {
        String backgroundText = ComposeColorLongs.describe(this.background);
        String contentDefaultText = ComposeColorLongs.describe(this.contentDefault);
        String contentMutedText = ComposeColorLongs.describe(this.contentMuted);
        String borderText = ComposeColorLongs.describe(this.border);
        // The printed name is DesignSystemGlobalColorsMap; begin takes the first five pieces and
        // finish the remaining four.
        return StringEnd.finish(StringStart.begin("DesignSystemGlobalColorsMap(background=", backgroundText, ", contentDefault=", contentDefaultText, ", contentMuted="),
                contentMutedText, ", border=", borderText, ")");
    }
}
