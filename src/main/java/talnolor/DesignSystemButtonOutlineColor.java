/*
 * Holds one background color packed into a long and gives it value semantics: equals compares
 * colors through the color helper, the hash comes from the raw long, and toString formats the
 * color.
 */
package talnolor;

public final class DesignSystemButtonOutlineColor {
    public final long backgroundColor;

    public DesignSystemButtonOutlineColor(long backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another instance of this class can be equal, and the color helper decides the
        // comparison rather than ==.
        if (!(obj instanceof DesignSystemButtonOutlineColor)) {
            return false;
        }
        DesignSystemButtonOutlineColor other = (DesignSystemButtonOutlineColor) obj;
        return ColorValues.equal(this.backgroundColor, other.backgroundColor);
    }

    @Override
    public final int hashCode() {
        int stability = ColorValues.MARKER;
        return Long.hashCode(this.backgroundColor);
    }

    @Override
    public final String toString() {
        // The text label differs from the class name.
        return "DesignSystemGlobalColorsButtonOutline(background=" + ColorValues.format(this.backgroundColor) + ")";
    }
}
