/*
 * Sets one appearance flag on a window's insets controller.
 */
package talnolor;

import android.view.WindowInsetsController;

/**
 * Sets the navigation bar light (dark icons).
 */
public final class LightNavigationBarsOn {
    private LightNavigationBarsOn() {
    }

    public static void apply(WindowInsetsController controller) {
        // The mask limits the change to this flag; other appearances stay.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
