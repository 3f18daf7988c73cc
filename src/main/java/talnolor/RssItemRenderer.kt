/*
 * Binds one news item into an existing row view. It sets the title converted from HTML to plain
 * text, bold while unread, and the formatted publish date. It decodes the stored image bytes into
 * a bitmap and falls back to the placeholder.
 */
package talnolor

import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.rss.RssItem
import de.talnolor.utils.TalnolorTextUtils

/**
 * Fills a news item's summary row: its image (or [placeholder] while it has none), title (bold
 * while unread) and publishing date.
 */
object RssItemRenderer {
    fun render(view: View, item: RssItem, placeholder: Drawable?) {
        // Each view is looked up with a null-safe call, so a row layout without one of these ids
        // skips that part instead of failing.
        view.findViewById<TextView>(R.id.news_item_title)?.apply {
            text = TalnolorTextUtils.fromHtml(item.title)?.toString()
            setTypeface(null, if (item.isUnread) Typeface.BOLD else Typeface.NORMAL)
        }
        view.findViewById<TextView>(R.id.news_item_published)?.text = item.formatPublishDate(view.context)
        view.findViewById<ImageView>(R.id.news_item_image)?.let { image ->
            val data = item.image?.data
            // Bytes that cannot be decoded give a null bitmap, which also shows the placeholder.
            val bitmap = data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (bitmap != null) image.setImageBitmap(bitmap) else image.setImageDrawable(placeholder)
        }
    }
}
