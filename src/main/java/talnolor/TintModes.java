package talnolor;

import android.graphics.PorterDuff;

/**
 * Reads the tint mode attribute values (android:tintMode and its AppCompat twins) into a
 * {@link PorterDuff.Mode}.
 */
public final class TintModes {
    private TintModes() {
    }

    /**
     * The mode of the attribute value {@code value}, or {@code defaultMode} when the value names
     * no mode (for example -1, an unset attribute).
     */
    public static PorterDuff.Mode parse(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }
}
