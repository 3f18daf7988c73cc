/*
 * Value holder for the horizontal padding, vertical padding and corner radius of a scroll wrapper.
 * Equality, hashing and text are all built field by field.
 */
package talnolor;

public final class GlobalDimensionsWrapperScrollLvl4 {
    public final float borderRadius;
    public final float paddingLeftRight;
    public final float paddingTopBottom;

    public GlobalDimensionsWrapperScrollLvl4(float paddingLeftRight, float paddingTopBottom, float borderRadius) {
        this.paddingLeftRight = paddingLeftRight;
        this.paddingTopBottom = paddingTopBottom;
        this.borderRadius = borderRadius;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalDimensionsWrapperScrollLvl4)) {
            return false;
        }
        GlobalDimensionsWrapperScrollLvl4 globalDimensionsWrapperScrollLvl4 = (GlobalDimensionsWrapperScrollLvl4) obj;
        // Dimensions are compared with DimensionValues.equal in the order horizontal padding,
        // vertical padding, radius, and the first mismatch ends the check.
        if (!DimensionValues.equal(this.paddingLeftRight, globalDimensionsWrapperScrollLvl4.paddingLeftRight) || !DimensionValues.equal(this.paddingTopBottom, globalDimensionsWrapperScrollLvl4.paddingTopBottom) || !DimensionValues.equal(this.borderRadius, globalDimensionsWrapperScrollLvl4.borderRadius)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses a 31-based hash over the paddings and then the radius; for field hashes 1, 2 and 3
        // it gives (1*31+2)*31+3 = 1026.
        return Float.hashCode(this.borderRadius) + (Float.hashCode(this.paddingLeftRight) * 31 + Float.hashCode(this.paddingTopBottom)) * 31;
    }

    public final String toString() {
        String paddingLeftRightText = DimensionValues.format(this.paddingLeftRight);
        String paddingTopBottomText = DimensionValues.format(this.paddingTopBottom);
        String borderRadiusText = DimensionValues.format(this.borderRadius);
        // Each dimension is rendered with DimensionValues.format, in the same order as the
        // constructor.
        String builder = "DesignSystemGlobalDimensionsWrapperScrollLvl4(paddingLeftRight=" + paddingLeftRightText + ", paddingTopBottom=" + paddingTopBottomText + ", borderRadius=";
        return builder + borderRadiusText + ")";
    }
}
