/*
 * Value holder for the border width of secondary buttons, compared with DimensionValues.equal and
 * hashed from the raw float.
 */
package talnolor;

public final class GlobalDimensionsButtonSecondary {
    public final float borderWidth;

    public GlobalDimensionsButtonSecondary(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The objects are unequal if the other object has a different type or if
        // DimensionValues.equal rejects the two widths.
        if (!(obj instanceof GlobalDimensionsButtonSecondary) || !DimensionValues.equal(this.borderWidth, ((GlobalDimensionsButtonSecondary) obj).borderWidth)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Float.hashCode(this.borderWidth);
    }

    public final String toString() {
        String borderWidthText = DimensionValues.format(this.borderWidth);
        return "DesignSystemGlobalDimensionsButtonSecondary(borderWidth=" + borderWidthText + ")";
    }
}
