package talnolor;

import android.view.WindowInsetsController;

/**
 * Sets the status bar dark (light icons).
 */
public final class LightStatusBarsOff {
    private LightStatusBarsOff() {
    }

    public static void apply(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
