/*
 * Supplies fixed drawing parameters as a singleton: a density of 1 for both density factors,
 * left-to-right direction and an unspecified size.
 */
package talnolor;

public final class DefaultLayoutParams implements DrawParams {
    public static final DefaultLayoutParams INSTANCE = new DefaultLayoutParams();
    public static final LayoutDir LAYOUT_DIRECTION = LayoutDir.Ltr;
    /**
     * With both factors at 1, values convert one to one when this density is used.
     */
    public static final FixedDensity UNIT_DENSITY = new FixedDensity(1.0f, 1.0f);

    @Override // talnolor.DrawParams
    public final DensityInfo getDensity() {
        return UNIT_DENSITY;
    }

    @Override // talnolor.DrawParams
    public final LayoutDir getLayoutDirection() {
        return LAYOUT_DIRECTION;
    }

    @Override // talnolor.DrawParams
    public final long getSize() {
        // both dimensions packed as NaN, i.e. unspecified
        return 9205357640488583168L;
    }
}
