package de.talnolor.utils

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
}
