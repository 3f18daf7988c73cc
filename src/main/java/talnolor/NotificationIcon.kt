package talnolor

import kotlinx.serialization.Serializable

/** Icon of a service [haf.UserNotification]; no caller reads its parts. */
@Serializable
class NotificationIcon
