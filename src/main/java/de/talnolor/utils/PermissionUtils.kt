package de.talnolor.utils

import android.content.Context

/**
 * Helpers for permission request results.
 */
object PermissionUtils {

    private const val POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS"

    /**
     * Whether a permission result (permission to granted) allows notifications: granted, or not
     * asked for at all, as on systems before Android 13 where posting needs no permission.
     */
    @JvmStatic
    fun hasNotificationPermission(result: Map<String, Boolean?>): Boolean =
        result[POST_NOTIFICATIONS] ?: !result.containsKey(POST_NOTIFICATIONS)

    /**
     * How many of the permissions of one group are granted.
     */
    enum class PermissionsState { GRANTED, PARTLY_GRANTED, DENIED }

    /**
     * The state of a permission group: all, some or none of [permissions] granted.
     */
    @JvmStatic
    fun getPermissionsState(context: Context, vararg permissions: String): PermissionsState {
        val granted = permissions.count { AppUtils.hasPermission(context, it) }
        return when (granted) {
            permissions.size -> PermissionsState.GRANTED
            0 -> PermissionsState.DENIED
            else -> PermissionsState.PARTLY_GRANTED
        }
    }
}
