/*
 * Builds two linear gradient brushes once, at class load, with identical color stops. One varies
 * along the first axis and one along the second, and both are published together as the palette
 * EdgeFadeGradients.
 */
package talnolor;

public final class GradientPalettes {
    public static final EdgeFadeGradients palette;

    static {
        LabeledValue[] verticalStops = new LabeledValue[4];
        LabeledValue[] horizontalStops = new LabeledValue[4];
        Float start = 0.0f;
        // Each endpoint packs two floats into one long, the first in the upper 32 bits and the
        // second in the lower 32. The mask keeps a negative lower float's sign extension from
        // overwriting the upper half.
        long horizontalStart = (long) Float.floatToRawIntBits(0.0f) << 32 | (long) Float.floatToRawIntBits(0.0f) & 0xFFFFFFFFL;
        // The end lies at positive infinity on the first axis and at 0 on the second, so this
        // brush varies only along the first axis.
        long horizontalEnd = (long) Float.floatToRawIntBits(Float.POSITIVE_INFINITY) << 32 | (long) Float.floatToRawIntBits(0.0f) & 0xFFFFFFFFL;
        horizontalStops[0] = new LabeledValue<>(start, new Color(ColorUtils.fromInt(0)));
        // The ends hold the color from int 0, and the long-constant color spans 0.125 to 0.875, so
        // the color changes only in the outer eighth at each side.
        horizontalStops[1] = new LabeledValue<>(0.125f, new Color(ColorUtils.fromLong(4278190080L)));
        horizontalStops[2] = new LabeledValue<>(0.875f, new Color(ColorUtils.fromLong(4278190080L)));
        horizontalStops[3] = new LabeledValue<>(1.0f, new Color(ColorUtils.fromInt(0)));
        LinearGradientBrush horizontal = GradientBrushes.factory.linearGradient(horizontalStops, horizontalStart, horizontalEnd);
        long verticalStart = (long) Float.floatToRawIntBits(0.0f) << 32 | (long) Float.floatToRawIntBits(0.0f) & 0xFFFFFFFFL;
        // The packing is the same with the coordinates swapped, so the vertical brush runs along
        // the second axis only.
        long verticalEnd = (long) Float.floatToRawIntBits(0.0f) << 32 | (long) Float.floatToRawIntBits(Float.POSITIVE_INFINITY) & 0xFFFFFFFFL;
        verticalStops[0] = new LabeledValue<>(start, new Color(ColorUtils.fromInt(0)));
        verticalStops[1] = new LabeledValue<>(0.125f, new Color(ColorUtils.fromLong(4278190080L)));
        verticalStops[2] = new LabeledValue<>(0.875f, new Color(ColorUtils.fromLong(4278190080L)));
        verticalStops[3] = new LabeledValue<>(1.0f, new Color(ColorUtils.fromInt(0)));
        LinearGradientBrush vertical = GradientBrushes.factory.linearGradient(verticalStops, verticalStart, verticalEnd);
        palette = new EdgeFadeGradients(horizontal, vertical);
    }
}
