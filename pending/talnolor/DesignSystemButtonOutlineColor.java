package talnolor;

/**
 * Wraps one packed colour value as the button outline background.
 */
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
        if (!(obj instanceof DesignSystemButtonOutlineColor)) {
            return false;
        }
        DesignSystemButtonOutlineColor other = (DesignSystemButtonOutlineColor) obj;
        // Compared through the colour helper, not with ==.
        return Color.areEqual(this.backgroundColor, other.backgroundColor);
    }

    @Override
    public final int hashCode() {
        int stability = Color.stability;
        // The hash uses only the colour, matching equals.
        return Long.hashCode(this.backgroundColor);
    }

    @Override
    public final String toString() {
        return Texts.concat("DesignSystemGlobalColorsButtonOutline(background=", Color.describe(this.backgroundColor), ")");
    }
}
