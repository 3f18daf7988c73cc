/*
 * Holds the padding, vertical gap and corner radius of a nested surface section and prints them
 * under their design-system name.
 */
package talnolor;

/**
 * Value holder for four section dimensions, each compared with DimensionValues.equal.
 */
public final class SurfaceSectionDimensions {
    public final float borderRadius;
    public final float gapVertical;
    public final float paddingLeftRight;
    public final float paddingTopBottom;

    /**
     * Parameter order is left-right padding, top-bottom padding, gap, radius, which differs from
     * the field declaration order.
     */
    public SurfaceSectionDimensions(float paddingLeftRight, float paddingTopBottom, float gapVertical, float borderRadius) {
        this.paddingLeftRight = paddingLeftRight;
        this.paddingTopBottom = paddingTopBottom;
        this.gapVertical = gapVertical;
        this.borderRadius = borderRadius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Fields are compared in constructor order, and the first mismatch under
            // DimensionValues.equal ends the check; any other type, null included, is unequal.
            if (!(obj instanceof SurfaceSectionDimensions) || !DimensionValues.equal(this.paddingLeftRight, ((SurfaceSectionDimensions) obj).paddingLeftRight) || !DimensionValues.equal(this.paddingTopBottom, ((SurfaceSectionDimensions) obj).paddingTopBottom) || !DimensionValues.equal(this.gapVertical, ((SurfaceSectionDimensions) obj).gapVertical) || !DimensionValues.equal(this.borderRadius, ((SurfaceSectionDimensions) obj).borderRadius)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds left-right padding times 31 with top-bottom padding, then the gap, through
        // HashCombiner.combineHash with factor 31, and adds the radius hash last.
        return Float.hashCode(this.borderRadius) + HashCombiner.combineHash(HashCombiner.combineHash(Float.hashCode(this.paddingLeftRight) * 31, Float.hashCode(this.paddingTopBottom), 31), Float.hashCode(this.gapVertical), 31);
    }

    @Override
    public final String toString() {
        // Each value goes through DimensionValues.format before the string is built.
        String leftRight = DimensionValues.format(this.paddingLeftRight);
        String topBottom = DimensionValues.format(this.paddingTopBottom);
        String gap = DimensionValues.format(this.gapVertical);
        String radius = DimensionValues.format(this.borderRadius);
        return "DesignSystemGlobalDimensionsSurfaceLvl2SectionLvl3(paddingLeftRight=" + leftRight + ", paddingTopBottom=" + topBottom + ", gapVertical=" + gap + ", borderRadius=" + radius + ")";
    }
}
