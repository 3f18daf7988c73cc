package talnolor;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Insets in pixels on each side of a window, such as the system bars or the keyboard; the left
 * and right sides depend on the layout direction.
 */
public interface InsetsSource {
    int calculateLeftPadding(DensityScope density, LayoutDirection layoutDirection);

    int calculateTopPadding(DensityScope density);

    int calculateRightPadding(DensityScope density, LayoutDirection layoutDirection);

    int calculateBottomPadding(DensityScope density);
}
