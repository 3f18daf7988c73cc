package talnolor;

import android.view.Window;

/**
 * Reports light status bars by testing bit 8, the platform light-status-bar appearance flag, in
 * the controller's system bar appearance.
 */
public final  class WindowInsetsControllerImpl extends and {
    public WindowInsetsControllerImpl(Window window, dob helper) {
        super(window, helper);
    }

    @Override
    public final boolean isLightStatusBars() {
        return (this.insetsController.getSystemBarsAppearance() & 8) != 0;
    }
}
