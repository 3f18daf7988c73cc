/*
 * Switches a window's light status-bar and navigation-bar appearance. Each setter writes both the
 * decor view's legacy system UI visibility flags and the WindowInsetsController appearance through
 * helper classes. isLightStatusBars reads only the controller's appearance, after
 * AppearanceSync.refresh.
 */
package talnolor;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.WindowInsetsControllerCompat;

public class StatusBarAppearance extends WindowAppearanceImpl {
    public final WindowInsetsController insetsController;
    public final Window window;

    public StatusBarAppearance(Window window, WindowInsetsControllerCompat companion) {
        super();
        new SimpleArrayMap<>();
        // The controller is taken from the window once here, so the window must be non-null at
        // construction.
        this.insetsController = window.getInsetsController();
        this.window = window;
    }

    @Override
    public boolean isLightStatusBars() {
        WindowInsetsController windowInsetsController = this.insetsController;
        AppearanceSync.refresh(windowInsetsController);
        // Light status bars are reported when bit 8 of the controller's appearance is set.
        return (windowInsetsController.getSystemBarsAppearance() & 8) != 0;
    }

    @Override
    public final void setLightStatusBars(boolean z) {
        Window window = this.window;
        if (z) {
            if (window != null) {
                View decorView = window.getDecorView();
                // The legacy flag is written first, then the controller helper runs; the early
                // return keeps the off helper from running.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
            LightStatusBarsOn.apply(this.insetsController);
            return;
        }
        if (window != null) {
            View decorView2 = window.getDecorView();
            // -8193 is the complement of 8192, so this clears exactly the bit the light branch
            // sets and leaves the rest.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-8193));
        }
        LightStatusBarsOff.apply(this.insetsController);
    }

    @Override
    public final void setLightNavigationBars(boolean z) {
        Window window = this.window;
        if (z) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
            LightNavigationBarsOn.apply(this.insetsController);
            return;
        }
        if (window != null) {
            View decorView2 = window.getDecorView();
            // -17 is the complement of 16, so only the bit set in the light branch is cleared.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-17));
        }
        LightNavigationBarsOff.apply(this.insetsController);
    }
}
