package de.talnolor.data.rss

import android.util.Xml
import de.talnolor.utils.EncryptionUtils
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads the items of an RSS 2.0 feed: title, link, description, first category, publishing date
 * (RFC 822) and image (an image enclosure or media content/thumbnail, relative addresses resolved
 * against the feed's). An item's id is made from its channel and its guid (else link, else title),
 * so it stays the same while the feed lists the item.
 */
class RssParser(private val channelId: String, private val feedUrl: String) {

    fun parse(input: InputStream): List<RssItem> {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(input, null)
        val items = mutableListOf<RssItem>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "item") {
                items.add(readItem(parser))
            }
        }
        return items
    }

    private fun readItem(parser: XmlPullParser): RssItem {
        val texts = HashMap<String, String>()
        var image: String? = null
        var pending = false
        while (!((if (pending) parser.eventType else parser.next()) == XmlPullParser.END_TAG && parser.name == "item")) {
            pending = false
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (val name = parser.name) {
                "enclosure", "media:content", "media:thumbnail" -> {
                    val type = parser.getAttributeValue(null, "type")
                    if (image == null && (type == null || type.startsWith("image/"))) {
                        image = parser.getAttributeValue(null, "url")
                    }
                }
                else -> if (name !in texts) {
                    val text = readText(parser)
                    if (text != null) texts[name] = text else pending = true
                }
            }
        }
        val key = texts["guid"] ?: texts["link"] ?: texts["title"].orEmpty()
        return RssItem(
            id = EncryptionUtils.md5("$channelId\n$key")!!,
            channelId = channelId,
            title = texts["title"].orEmpty(),
            link = texts["link"].orEmpty(),
            description = texts["description"].orEmpty(),
            publishDate = texts["pubDate"]?.let { parseDate(it) } ?: 0L,
            image = image?.let { RssImage(url = URL(URL(feedUrl), it).toString()) },
            category = texts["category"].orEmpty(),
            readDate = null,
        )
    }

    /** Returns the element's trimmed text, or null (left at the child's start tag) if it holds child elements. */
    private fun readText(parser: XmlPullParser): String? {
        var text = ""
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.text
            parser.next()
        }
        return if (parser.eventType == XmlPullParser.END_TAG) text.trim() else null
    }

    private fun parseDate(text: String): Long? = DATE_FORMATS.firstNotNullOfOrNull { pattern ->
        try {
            SimpleDateFormat(pattern, Locale.US).parse(text)?.time
        } catch (e: ParseException) {
            null
        }
    }

    companion object {
        private val DATE_FORMATS = listOf("EEE, dd MMM yyyy HH:mm:ss Z", "dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm Z")
    }
}
