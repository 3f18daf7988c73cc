package de.talnolor.utils

import android.Manifest
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.R
import talnolor.PreferenceStore

/** The contacts permission of the location search's contact search. */
object ContactPermissionUtils {
    private const val STORE = "locationsearchscreenstore"
    private const val DISMISSED = "contactpermissiondismissed"

    @JvmStatic
    fun needsContactPermission(context: Context): Boolean =
        !AppUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)

    /** Whether the row asking for the contacts is still shown (the user has not dismissed it). */
    @JvmStatic
    fun shouldShowContactPermissionView(): Boolean = !PreferenceStore.getMap(STORE).containsKey(DISMISSED)

    /** Whether app starts are still counted: the permission is missing and its row not dismissed. */
    @JvmStatic
    fun shouldCountAppStarts(context: Context): Boolean =
        needsContactPermission(context) && shouldShowContactPermissionView()

    @JvmStatic
    fun dismissContactPermissionView() {
        PreferenceStore.getMap(STORE).put(DISMISSED, "1")
    }
}

/** Tells the user that the current position needs the location permission. */
object PermissionSnackbarUtils {
    @JvmStatic
    fun showLocationPermissionSnackbar(view: View?, context: Context) {
        view ?: return
        Snackbar.make(view, context.getString(R.string.loc_permission_location_snackbar), Snackbar.LENGTH_LONG).show()
    }
}
