/*
 * Shared layout constants: sizes, border, elevation and paddings as floats, a top vertical
 * alignment, a five-line limit, text values packed as sp, and a medium font weight.
 */
package talnolor;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.text.font.FontWeight;

public final class LayoutDefaults
{
    public static final float MIN_WIDTH = 112;

    public static final float MAX_WIDTH = 280;

    public static final float MIN_HEIGHT = 48;

    public static final float BORDER_WIDTH = 3;

    public static final float ELEVATION = 4;

    /**
     * Despite its name, SHAPE holds a vertical alignment, the top alignment.
     */
    public static final Alignment.Vertical SHAPE = Alignment.Companion.getTop();

    public static final int MAX_LINES = 5;

    public static final float PADDING_LARGE = 12;

    public static final float PADDING_SMALL = 8;

    public static final long TEXT_SIZE = TextUnitPacking.sp(14);

    public static final FontWeight DEFAULT_FONT = FontWeight.Companion.getMedium();

    public static final long TEXT_PADDING = TextUnitPacking.sp(20);

    public static final long SHADOW_BLUR = TextUnitPacking.pack(0.1f, 4294967296L);
}
