/*
 * Reports whether the on-screen keyboard is visible in the given insets.
 */
package talnolor;

import android.view.WindowInsets;

public final class WindowInsetsUtils {
    public static boolean isImeVisible(WindowInsets windowInsets) {
        boolean isVisible;
        // 8 is the IME insets type
        isVisible = windowInsets.isVisible(8);
        return isVisible;
    }
}
