package de.talnolor.data.rss

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlinx.serialization.Serializable

/**
 * A news channel (an RSS feed at [url]) as the server info lists it, in the table `channel`:
 * [automaticDisplay] channels show their unread news by themselves, [subscribable] ones can be
 * subscribed to as push alerts ([pushId] of the subscription, empty if none).
 */
@Serializable
data class RssChannel(
    val id: String,
    val name: String,
    val url: String,
    val link: String? = null,
    val subscribable: Boolean = false,
    val automaticDisplay: Boolean = false,
    val description: String? = null,
    val publishDate: Long = 0L,
    val listPosition: Int = 0,
    val pushId: String = "",
    val hasSubscribed: Boolean = false,
    val icon: RssImage? = null,
) {
    /** The downloaded icon, or the drawable [fallback] while there is none. */
    fun getIconDrawable(context: Context, @DrawableRes fallback: Int): Drawable? {
        val data = icon?.data
        val bitmap = data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        return if (bitmap != null) BitmapDrawable(context.resources, bitmap) else ContextCompat.getDrawable(context, fallback)
    }
}
