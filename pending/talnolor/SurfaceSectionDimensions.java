package talnolor;

/**
 * Value holder for four section dimensions, each compared with DpValues.areEqual.
 */
public final class SurfaceSectionDimensions {
    public final float borderRadius;
    public final float gapVertical;
    public final float paddingLeftRight;
    public final float paddingTopBottom;

    public SurfaceSectionDimensions(float paddingLeftRight, float paddingTopBottom, float gapVertical, float borderRadius) {
        this.paddingLeftRight = paddingLeftRight;
        this.paddingTopBottom = paddingTopBottom;
        this.gapVertical = gapVertical;
        this.borderRadius = borderRadius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Every field must match; a different class or any single differing field gives false.
            if (!(obj instanceof SurfaceSectionDimensions) || !DpValues.areEqual(this.paddingLeftRight, ((SurfaceSectionDimensions) obj).paddingLeftRight) || !DpValues.areEqual(this.paddingTopBottom, ((SurfaceSectionDimensions) obj).paddingTopBottom) || !DpValues.areEqual(this.gapVertical, ((SurfaceSectionDimensions) obj).gapVertical) || !DpValues.areEqual(this.borderRadius, ((SurfaceSectionDimensions) obj).borderRadius)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are folded with factor 31 in the order paddingLeftRight, paddingTopBottom,
        // gapVertical, borderRadius. Changing that order changes the hash values.
        return Float.hashCode(this.borderRadius) + FloatHash.combine(this.gapVertical, FloatHash.combine(this.paddingTopBottom, Float.hashCode(this.paddingLeftRight) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String leftRight = DpValues.format(this.paddingLeftRight);
        String topBottom = DpValues.format(this.paddingTopBottom);
        String gap = DpValues.format(this.gapVertical);
        String radius = DpValues.format(this.borderRadius);
        return StringBuilderEnd.finish(StringConcat.start("DesignSystemGlobalDimensionsSurfaceLvl2SectionLvl3(paddingLeftRight=", leftRight, ", paddingTopBottom=", topBottom, ", gapVertical="), gap, ", borderRadius=", radius, ")");
    }
}
