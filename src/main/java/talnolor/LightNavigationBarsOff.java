package talnolor;

import android.view.WindowInsetsController;

/**
 * Sets the navigation bar dark (light icons).
 */
public final class LightNavigationBarsOff {
    private LightNavigationBarsOff() {
    }

    public static void apply(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
