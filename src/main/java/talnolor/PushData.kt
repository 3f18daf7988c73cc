package talnolor

/**
 * The data payload of one push message as [de.talnolor.notification.messaging.PushMessageHandler]
 * reads it: its [values] ("title", "message", "sid", "nosound", ...), the message [type] that
 * "appInfo" carries (0 connection, 1 news feed, 2 line, 3 interval, 4 and 5 journey alerts; any
 * other value or none is -1) and the id its notification is shown under.
 */
class PushData(data: Map<String, String>) {
    val values: Map<String, String?> = HashMap(data)

    val type: Int = data["appInfo"]?.trim()?.toIntOrNull() ?: -1

    /**
     * A message about a single subscription replaces that subscription's earlier notification
     * (its id is the subscription's number); any other message gets an id of its own content.
     */
    val notificationId: Int = values["sid"]?.removePrefix("+")?.toIntOrNull()
        ?: (values["sid"] + "|" + values["title"] + "|" + values["message"]).hashCode()
}
