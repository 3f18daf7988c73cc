/*
 * Reports whether the app holds the notification posting permission, the only permission this
 * checker manages.
 */
package talnolor

import android.content.Context

import de.talnolor.utils.AppUtils

class NotificationPermissionChecker(val context: Context) : PermissionChecker {

    val managedPermissionNames = arrayOf("android.permission.POST_NOTIFICATIONS")

    override val managedPermissions: Array<String>
        get() = managedPermissionNames

    override fun areAllPermissionsGranted(): Boolean {
        throw NullPointerException()
    }

    /**
     * Builds a one-entry map keyed by the permission name, with its value taken from
     * AppUtils.hasPermission.
     */
    override fun checkManagedPermissions(): PermissionResultMap {
        return PermissionResultMap(1).apply {
            put("android.permission.POST_NOTIFICATIONS", AppUtils.hasPermission(context, "android.permission.POST_NOTIFICATIONS"))
        }
    }

}
