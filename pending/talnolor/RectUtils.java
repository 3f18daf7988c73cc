package talnolor;

public final class RectUtils {
    /**
     * A null layout gives a zero rect. With rtl, the x-range is mirrored against width. For
     * example, left 10, width 100 and cursor 2 give 88 to 90.
     */
    public static final BoundsRect cursorRect(DensityScope densityScope, int offset, TextTransformation transformation, TextLayout textLayout, boolean rtl, int width) {
        BoundsRect rect;
        if (textLayout != null) {
            rect = textLayout.cursorRect(transformation.offsetMapping.toTransformed(offset));
        } else {
            rect = BoundsRect.ZERO;
        }
        int cursorWidth = densityScope.roundToPx(CursorMetrics.WIDTH);
        float left = rect.left;
        float f2 = rtl ? (width - left) - cursorWidth : left;
        float f3 = rtl ? width - left : left + cursorWidth;
        return new BoundsRect(f2, rect.top, f3, rect.bottom);
    }
}
