/*
 * Value holder for four link colors (default, hover, focus and visited), each packed as a long.
 * equals compares each pair with ColorValues.equal in field order, hashCode mixes the four Long
 * hashes with factor 31, and toString formats each color with ColorValues.format.
 */
package talnolor;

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
        // Returns false at the first pair that ColorValues.equal rejects; visited is compared only
        // when the other three match.
        if (!ColorValues.equal(this.defaultColor, other.defaultColor)) {
            return false;
        }
        if (!ColorValues.equal(this.hover, other.hover)) {
            return false;
        }
        if (ColorValues.equal(this.focus, other.focus)) {
            return ColorValues.equal(this.visited, other.visited);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int seed = ColorValues.MARKER;
        // Same as ((h(default)*31 + h(hover))*31 + h(focus))*31 + h(visited); for example, hashes
        // 1, 2, 3 and 4 give 31810.
        return Long.hashCode(this.visited) + ((Long.hashCode(this.defaultColor) * 31 + Long.hashCode(this.hover)) * 31 + Long.hashCode(this.focus)) * 31;
    }

    @Override
    public final String toString() {
        String defaultText = ColorValues.format(this.defaultColor);
        String hoverText = ColorValues.format(this.hover);
        String focusText = ColorValues.format(this.focus);
        String visitedText = ColorValues.format(this.visited);
        // The printed class name is DesignSystemContextualColorsLink, not the Java class name.
        return "DesignSystemContextualColorsLink(default=" + defaultText + ", hover=" + hoverText + ", focus="
                + focusText + ", visited=" + visitedText + ")";
    }
}
