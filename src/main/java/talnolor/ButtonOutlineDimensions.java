/*
 * Holds one border width for outlined buttons and prints it under its design-system name.
 */
package talnolor;

/**
 * Value holder whose equality goes through DimensionValues.equal rather than plain float comparison.
 */
public final class ButtonOutlineDimensions {
    public final float borderWidth;

    public ButtonOutlineDimensions(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Equal only when the other object is this type and DimensionValues.equal accepts both
            // widths; a null argument fails the instanceof test.
            if (obj instanceof ButtonOutlineDimensions && DimensionValues.equal(this.borderWidth, ((ButtonOutlineDimensions) obj).borderWidth)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the raw float value.
        return Float.hashCode(this.borderWidth);
    }

    @Override
    public final String toString() {
        return "DesignSystemGlobalDimensionsButtonOutline(borderWidth=" + DimensionValues.format(this.borderWidth) + ")";
    }
}
