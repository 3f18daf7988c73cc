package talnolor;

import android.view.WindowInsetsController;

/**
 * Brings a window's insets controller up to date with the window before its appearance is read.
 */
public final class AppearanceSync {
    private AppearanceSync() {
    }

    /** Changes nothing, but makes the controller read the window's current appearance. */
    public static void refresh(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 0);
    }
}
