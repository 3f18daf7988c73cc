package de.talnolor.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import de.talnolor.android.R
import de.talnolor.data.request.events.EventGroup
import haf.Event

/**
 * The icons of events and event groups: the drawable named like the server's icon name, or the
 * events menu icon when the app has none of that name.
 */
class EventResourceProvider(private val context: Context) {

    /** The icon of [event]. */
    fun getIcon(event: Event): Drawable? = drawable(context, event.icon)

    companion object {
        /** The icon of [group] on its filter button. */
        @JvmStatic
        fun getFilterIcon(context: Context, group: EventGroup): Drawable? = drawable(context, group.icon)

        private fun drawable(context: Context, name: String?): Drawable? {
            val id = name?.let { context.resources.getIdentifier(it, "drawable", context.packageName) } ?: 0
            return ContextCompat.getDrawable(context, if (id != 0) id else R.drawable.haf_menu_event)
        }
    }
}
