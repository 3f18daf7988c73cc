package talnolor;

/**
 * Sets the look of a window's system bars: light (dark icons) or dark status and navigation bars.
 */
public abstract class WindowAppearanceImpl {
    /** Whether the status bar is set light; false where the platform cannot tell. */
    public boolean isLightStatusBars() {
        return false;
    }

    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);
}
