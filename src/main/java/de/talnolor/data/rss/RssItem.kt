package de.talnolor.data.rss

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * A news item of a channel, in the table `item`. Times are epoch milliseconds; an item is unread
 * while [readDate] is missing or before [publishDate] (a republished item is new again).
 */
data class RssItem(
    val id: String,
    val channelId: String,
    val title: String,
    val link: String,
    val description: String,
    val publishDate: Long,
    val image: RssImage?,
    val category: String,
    val readDate: Long?,
) {
    val isUnread: Boolean
        get() = readDate == null || readDate < publishDate

    /** The publishing date and time in the device's format. */
    fun formatPublishDate(context: Context): String {
        val date = Date(publishDate)
        return DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date)
    }

    /** The description as a page for a web view, in the text direction and font of the app. */
    fun getDescriptionAsHtml(context: Context): String {
        val direction = if (context.resources.configuration.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL) "rtl" else "ltr"
        return "<!DOCTYPE html><html dir=\"$direction\"><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width\"><style>body{margin:0;font-family:sans-serif}img{max-width:100%}</style>" +
            "</head><body>$description</body></html>"
    }
}
