/*
 * Interpolates between two Rects for Android property animations, moving each edge from start
 * toward end by fraction f and truncating each delta toward zero.
 */
package talnolor;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator implements TypeEvaluator {
    // Reused as the result when set, to avoid allocating a new Rect per frame.
    public Rect mReusableRect;

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        Rect rect = (Rect) startValue;
        Rect rect2 = (Rect) endValue;
        int left = rect.left;
        // E.g. left 0 to 10 at f 0.25 gives a delta of 2.5, cut to 2; a delta of -2.5 becomes -2.
        int leftDelta = (int) ((rect2.left - left) * f);
        int top = rect.top;
        int topDelta = (int) ((rect2.top - top) * f);
        int right = rect.right;
        int rightDelta = (int) ((rect2.right - right) * f);
        int bottom = rect.bottom;
        int bottomDelta = (int) ((rect2.bottom - bottom) * f);
        Rect reusable = this.mReusableRect;
        if (reusable == null) {
            // Without a reusable Rect, a new one is allocated on every call.
            return new Rect(left + leftDelta, top + topDelta, right + rightDelta, bottom + bottomDelta);
        }
        reusable.set(left + leftDelta, top + topDelta, right + rightDelta, bottom + bottomDelta);
        // The same Rect object is returned each frame, so a caller that keeps a result sees it
        // change on the next evaluate.
        return this.mReusableRect;
    }
}
