/*
 * Holds one server-sent event. toString writes data, event, id, retry and then the comment under
 * an empty field name, in that order, through appendEventField.
 */
package talnolor

data class ServerSentEvent(
    val data: String? = null,
    val event: String? = null,
    val id: String? = null,
    val retry: Long? = null,
    val comment: String? = null,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.appendEventField("data", data)
        builder.appendEventField("event", event)
        builder.appendEventField("id", id)
        builder.appendEventField("retry", retry)
        builder.appendEventField("", comment)
        return builder.toString()
    }
}
