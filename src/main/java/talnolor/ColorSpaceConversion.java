package talnolor;

import android.graphics.Color;

/** Conversions from the XYZ color space to packed sRGB colors. */
public final class ColorSpaceConversion {
    private ColorSpaceConversion() {
    }

    /**
     * Converts an XYZ color (Y scaled to 100) to an opaque ARGB color; channels out of the sRGB
     * gamut are clipped.
     */
    public static int xyzToArgb(float x, float y, float z) {
        x = x / 100.0f;
        y = y / 100.0f;
        z = z / 100.0f;
        float rL = x * 3.2406f + y * -1.5372f + z * -0.4986f;
        float gL = x * -0.9689f + y * 1.8758f + z * 0.0415f;
        float bL = x * 0.0557f + y * -0.2040f + z * 1.0570f;
        return Color.rgb(delinearized(rL), delinearized(gL), delinearized(bL));
    }

    /** Applies the sRGB transfer curve to a linear channel value (0..1) and scales it to 0..255. */
    private static int delinearized(float linear) {
        float value = linear > 0.0031308f
                ? 1.055f * (float) Math.pow(linear, 1.0 / 2.4) - 0.055f
                : linear * 12.92f;
        int channel = Math.round(value * 255.0f);
        return Math.max(0, Math.min(255, channel));
    }
}
