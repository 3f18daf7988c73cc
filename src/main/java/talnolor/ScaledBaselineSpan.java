/*
 * Span that shifts the text baseline by a fraction of the font ascent, both when the text is
 * measured and when it is drawn.
 */
package talnolor;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class ScaledBaselineSpan extends MetricAffectingSpan {

    public final float scale;

    public ScaledBaselineSpan(float scale) {
        this.scale = scale;
    }

    @Override
    public final void updateMeasureState(TextPaint p) {
        // ascent is negative, so a positive scale moves text upward: ascent -21 with scale 0.5
        // gives ceil(-10.5) = -10.
        p.baselineShift += (int) (float) Math.ceil(p.ascent() * scale);
    }

    @Override
    public final void updateDrawState(TextPaint p) {
        p.baselineShift += (int) (float) Math.ceil(p.ascent() * scale);
    }
}
