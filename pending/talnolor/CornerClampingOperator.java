/*
 * Acts as a fallback provider that always yields -1 and as a corner operator that rewrites corner
 * values before they are used.
 */
package talnolor;

import com.google.android.material.carousel.MaskableFrameLayout;

public final class CornerClampingOperator implements FallbackProvider, ShapeModel.CornerOperator {
    @Override // talnolor.FallbackProvider
    public Object provide(ProviderContext context) {
        return -1;
    }

    @Override // talnolor.ShapeModel.CornerOperator
    public CornerValue apply(CornerValue cornerValue) {
        int i = MaskableFrameLayout.e;
        // Only absolute sizes are wrapped in a clamped value of the same size; any other corner
        // type is returned unchanged.
        if (cornerValue instanceof AbsoluteCornerValue) {
            return new ClampedCornerValue(((AbsoluteCornerValue) cornerValue).size);
        }
        return cornerValue;
    }
}
