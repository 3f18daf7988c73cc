/*
 * Opens the SharedPreferences file named after the package plus "_preferences", in private mode
 * (0).
 */
package talnolor;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesUtil
{
    public static SharedPreferences getPreferences(Context context)
    {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }
}
