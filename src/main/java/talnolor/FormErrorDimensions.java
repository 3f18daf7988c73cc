/*
 * Holds one border-width float for form errors and prints it under the label
 * DesignSystemGlobalDimensionsFormError.
 */
package talnolor;

/**
 * Form error border width. Equality goes through DimensionValues, while the hash uses the raw
 * float.
 */
public final class FormErrorDimensions {
    public final float borderWidth;

    public FormErrorDimensions(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and every other type are unequal, and identity returns true before DimensionValues
        // is consulted.
        if (!(obj instanceof FormErrorDimensions)) {
            return false;
        }
        return DimensionValues.equal(this.borderWidth, ((FormErrorDimensions) obj).borderWidth);
    }

    public final int hashCode() {
        return Float.hashCode(this.borderWidth);
    }

    public final String toString() {
        return "DesignSystemGlobalDimensionsFormError(borderWidth=" + DimensionValues.format(this.borderWidth) + ")";
    }
}
