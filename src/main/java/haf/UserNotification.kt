/*
 * Serializable user notification with required hint text and an optional icon and link action,
 * both null by default.
 */
package haf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import talnolor.Link
import talnolor.NotificationIcon

@Serializable
@SerialName("de.talnolor.spf.service.UserNotification")
data class UserNotification(
    val hint: String,
    val icon: NotificationIcon? = null,
    val action: Link? = null,
)
