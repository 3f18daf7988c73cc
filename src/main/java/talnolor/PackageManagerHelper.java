/*
 * Turns an app component on or off through the package manager and leaves it alone when its
 * current state already matches.
 */
package talnolor;

import android.content.ComponentName;
import android.content.Context;
import androidx.work.Logger;

public final class PackageManagerHelper {
    static {
        Logger.tagWithPrefix("PackageManagerHelper");
    }

    public static void setComponentEnabled(final Context context, Class<?> componentClass, final boolean isEnabled) {
        try {
            String name = componentClass.getName();
            int componentEnabledSetting = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, name));
            // Only state 1, explicitly enabled, counts as on; a component still at default state 0
            // is treated as off, so enabling it is written.
            if (isEnabled == (componentEnabledSetting != 0 && componentEnabledSetting == 1)) {
                Logger.get().getClass();
                return;
            }
            // Writes enabled (1) or disabled (2) with flag 1, which asks the system not to kill
            // the app.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, componentClass.getName()), isEnabled ? 1 : 2, 1);
            Logger.get().getClass();
        } catch (Exception e) {
            Logger.get().getClass();
        }
    }
}
