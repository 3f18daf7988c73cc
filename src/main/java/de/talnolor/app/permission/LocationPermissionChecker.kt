package de.talnolor.app.permission

import android.Manifest
import android.content.Context
import de.talnolor.utils.AppUtils

/**
 * Tells which location permissions the app holds.
 */
class LocationPermissionChecker(private val context: Context) {

    /** Whether the app may use the approximate position. */
    val isCoarseLocationGranted: Boolean
        get() = AppUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** Whether the app holds all location permissions it asks for ([PERMISSIONS]). */
    fun areAllPermissionsGranted(): Boolean = PERMISSIONS.all { AppUtils.hasPermission(context, it) }

    companion object {
        /** The location permissions the app asks for. */
        @JvmField
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
