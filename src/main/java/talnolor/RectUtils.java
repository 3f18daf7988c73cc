/*
 * Computes the cursor rectangle for a text offset. The offset is mapped through the transformation
 * to a cursor rect in the layout, then narrowed to the cursor width in pixels and mirrored across
 * width for rtl text.
 */
package talnolor;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.input.TransformedText;

public final class RectUtils {
    public static final Rect cursorRect(DensityScope densityScope, int offset, TransformedText transformation, TextLayoutResult textLayout, boolean rtl, int width) {
        Rect rect;
        if (textLayout != null) {
            rect = textLayout.getCursorRect(transformation.getOffsetMapping().originalToTransformed(offset));
        } else {
            // Without a layout, the zero rect places the cursor at x 0, or at width minus the
            // cursor width when rtl.
            rect = Rect.Companion.getZero();
        }
        int cursorWidth = densityScope.roundToPx(CursorMetrics.WIDTH);
        float left = rect.getLeft();
        // Example: rtl, width 100, left 10 and cursor width 2 give left 88 and right 90; with ltr
        // they give 10 and 12.
        float f2 = rtl ? (width - left) - cursorWidth : left;
        float f3 = rtl ? width - left : left + cursorWidth;
        return new Rect(f2, rect.getTop(), f3, rect.getBottom());
    }
}
