/*
 * Sets the light status bar flag on an insets controller.
 */
package talnolor;

import android.view.WindowInsetsController;

/**
 * Sets the status bar light (dark icons).
 */
public final class LightStatusBarsOn {
    private LightStatusBarsOn() {
    }

    public static void apply(WindowInsetsController controller) {
        // Mask equals value, so this flag alone turns on.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
