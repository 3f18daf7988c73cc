package talnolor;

import android.content.pm.ShortcutInfo;

/**
 * Helper for {@link ShortcutInfo.Builder} calls.
 */
public final class ShortcutCompat {

    /**
     * Marks the shortcut as not long lived.
     *
     * @param builder the builder instance
     */
    public static void disableLongLived(ShortcutInfo.Builder builder) {
        // Marks the shortcut as not long-lived.
        builder.setLongLived(false);
    }
}
