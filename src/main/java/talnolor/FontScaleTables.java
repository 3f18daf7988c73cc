package talnolor;

import androidx.compose.ui.unit.fontscaling.FontScaleConverter;
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory;

/**
 * The non-linear font scaling of Android 14: above a font scale of 1.03 text sizes grow less than
 * the scale, by a table per scale over the common sizes {@link #SCALES} (in sp).
 */
public final class FontScaleTables {
    public static final float[] SCALES = {8f, 10f, 12f, 14f, 18f, 20f, 24f, 30f, 100f};

    private FontScaleTables() {
    }

    /**
     * The converter for the font scale, or null when the scale is linear: toPixels turns dp into
     * sp, toDp turns sp into dp.
     */
    public static FloatConverter forScale(float fontScale) {
        final FontScaleConverter converter = FontScaleConverterFactory.INSTANCE.forScale(fontScale);
        if (converter == null) {
            return null;
        }
        return new FloatConverter() {
            @Override
            public float toPixels(float dp) {
                return converter.convertDpToSp(dp);
            }

            @Override
            public float toDp(float sp) {
                return converter.convertSpToDp(sp);
            }
        };
    }
}
