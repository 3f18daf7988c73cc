/*
 * Composites the color at the given alpha over the background, then composites the content over
 * that result. Returns the larger luminance plus 0.05 divided by the smaller, so the result is at
 * least 1.
 */
package talnolor;

public final class ContrastRatio {
    public static final float calculate(long color, float alpha, long contentColor, long background) {
        long composite = ColorValues.compositeOver(ColorValues.withAlpha(alpha, color), background);
        float first = ColorValues.luminance(ColorValues.compositeOver(contentColor, composite)) + 0.05f;
        float second = ColorValues.luminance(composite) + 0.05f;
        return Math.max(first, second) / Math.min(first, second);
    }
}
