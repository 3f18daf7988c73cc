package talnolor;

/**
 * Link colors for each interaction state, compared as colors, not as raw longs.
 */
public final class ContextualColorsLink {
    public final long defaultColor;
    public final long hover;
    public final long focus;
    public final long visited;

    public ContextualColorsLink(long defaultColor, long hover, long focus, long visited) {
        this.defaultColor = defaultColor;
        this.hover = hover;
        this.focus = focus;
        this.visited = visited;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContextualColorsLink)) {
            return false;
        }
        ContextualColorsLink other = (ContextualColorsLink) obj;
        // All four colors must match for two instances to be equal.
        if (!Color.equalsColor(this.defaultColor, other.defaultColor)) {
            return false;
        }
        if (!Color.equalsColor(this.hover, other.hover)) {
            return false;
        }
        if (Color.equalsColor(this.focus, other.focus)) {
            return Color.equalsColor(this.visited, other.visited);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // This seed is read but never used in the hash.
        int seed = Color.HASH_SEED;
        // The hash folds the colors in the order default, hover and focus using 31, then adds
        // visited last; equal colors hash alike only if equal colors also have equal longs.
        return Long.hashCode(this.visited) + Hashes.combine(Hashes.combine(Long.hashCode(this.defaultColor) * 31, 31, this.hover), 31, this.focus);
    }

    @Override
    public final String toString() {
        // The text names the type DesignSystemContextualColorsLink, not this class's name.
        String defaultText = Color.describe(this.defaultColor);
        String hoverText = Color.describe(this.hover);
        String focusText = Color.describe(this.focus);
        String visitedText = Color.describe(this.visited);
        return StringEnd.finish(StringStart.begin("DesignSystemContextualColorsLink(default=", defaultText, ", hover=", hoverText, ", focus="),
                focusText, ", visited=", visitedText, ")");
    }
}
