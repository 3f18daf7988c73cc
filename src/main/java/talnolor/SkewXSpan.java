/*
 * Text span that adds a fixed horizontal skew to the paint's existing skew, for both drawing and
 * measuring, so measured width matches the drawn text; nested spans add their skews together.
 */
package talnolor;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class SkewXSpan extends MetricAffectingSpan {
    public final float skewX;

    public SkewXSpan(float f) {
        this.skewX = f;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        tp.setTextSkewX(tp.getTextSkewX() + this.skewX);
    }

    @Override
    public final void updateMeasureState(TextPaint tp) {
        tp.setTextSkewX(tp.getTextSkewX() + this.skewX);
    }
}
