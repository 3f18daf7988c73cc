/*
 * Looks up the authority under which the manifest registers this FileProvider subclass. If the
 * provider is not registered, the NameNotFoundException is logged and null is returned.
 */
package de.talnolor.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.FileProvider;

public class TalnolorFileProvider extends FileProvider {
    public static String getAuthority(Context context) {
        ComponentName cn = new ComponentName(context.getApplicationContext(), TalnolorFileProvider.class.getName());
        try {
            return context.getPackageManager().getProviderInfo(cn, 0).authority;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TalnolorFileProvider", "getAuthority: ", e);
        }
        return null;
    }
}
