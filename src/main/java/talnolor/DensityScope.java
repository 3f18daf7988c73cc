/*
 * Converts lengths between pixels, dp and sp using getDensity and getFontScale. Pixels become dp
 * by dividing by the density, and dp become pixels by multiplying by it. Dp become sp by dividing
 * by the font scale, or through a non-linear table when the scale is above 1.03. Two-dimensional
 * sizes are packed as two floats in one long, with the width in the upper 32 bits and the height
 * in the lower 32 bits; text sizes are packed TextUnit values whose unit is sp.
 */
package talnolor;

public interface DensityScope {
    float getDensity();

    float getFontScale();

    default float pxToDp(float f) {
        return f / getDensity();
    }

    default float pxToDpInt(int i) {
        return i / getDensity();
    }

    /**
     * The int is converted to dp, then packed as sp by toSp.
     */
    default long toDpFromInt(int i) {
        return toSp(pxToDpInt(i));
    }

    // 9205357640488583168L is the packed value of an unspecified size.
    default long toDpSize(long j) {
        if (j != 9205357640488583168L) {
            // Each half is unpacked as a float and divided by the density; e.g. 200 by 100 pixels
            // at density 2 give 100 by 50.
            return DpSizeFactory.create(pxToDp(Float.intBitsToFloat((int) (j >> 32))), pxToDp(Float.intBitsToFloat((int) (j & 0xffffffffL))));
        }
        return 9205357640488583168L;
    }

    default int roundToPx(float f) {
        float px = toPx(f);
        // An infinite result maps to Integer.MAX_VALUE; otherwise it rounds to the nearest int,
        // e.g. 3 at density 2.5 gives 7.5 and then 8.
        return Float.isInfinite(px) ? Integer.MAX_VALUE : Math.round(px);
    }

    default long toPxRect(long j) {
        if (j != 9205357640488583168L) {
            float width = toPx(DpSizes.getWidth(j));
            float height = toPx(DpSizes.getHeight(j));
            long widthBits = Float.floatToRawIntBits(width);
            // The height is masked to 32 bits so that its sign bits cannot overwrite the width in
            // the upper half.
            return (Float.floatToRawIntBits(height) & 0xffffffffL) | (widthBits << 32);
        }
        return 9205357640488583168L;
    }

    default float toPx(float f) {
        return getDensity() * f;
    }

    // Above a font scale of 1.03 a non-linear table is used when one exists.
    default long toSp(float f) {
        float[] scales = FontScaleTables.SCALES;
        if (!(getFontScale() >= 1.03f)) {
            // The negated comparison also sends a NaN font scale down this linear path; e.g. 16 at
            // scale 1.0 gives 16 sp.
            return TextUnitPacking.pack(f / getFontScale(), 4294967296L);
        }
        FloatConverter converter = FontScaleTables.forScale(getFontScale());
        // When there is no table for the scale, it falls back to the linear division.
        return TextUnitPacking.pack(converter != null ? converter.toPixels(f) : f / getFontScale(), 4294967296L);
    }

    default long toSpFromDp(float f) {
        return toSp(pxToDp(f));
    }

    default float toSpFromPx(long j) {
        if (!TextUnitKind.isSame(TextUnit.getUnitType(j), 4294967296L)) {
            Preconditions.checkState("Only Sp can convert to Px");
        }
        float[] scales = FontScaleTables.SCALES;
        if (getFontScale() >= 1.03f) {
            FloatConverter converter = FontScaleTables.forScale(getFontScale());
            float value = TextUnit.getValue(j);
            // This reverses toSp: sp times the font scale, or the table's toDp above 1.03; e.g. 10
            // sp at scale 1.0 gives 10.
            return converter != null ? converter.toDp(value) : getFontScale() * value;
        }
        return getFontScale() * TextUnit.getValue(j);
    }

    default float toPxFromSp(long j) {
        if (!TextUnitKind.isSame(TextUnit.getUnitType(j), 4294967296L)) {
            Preconditions.checkState("Only Sp can convert to Px");
        }
        // The sp value goes to dp through toSpFromPx and then to pixels through toPx.
        return toPx(toSpFromPx(j));
    }
}
