package de.talnolor.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import de.talnolor.utils.GraphicUtils

object ConnectionGroupItemView {

    /** The icon a connection group names in its configuration, null if there is none. */
    @JvmStatic
    fun getGroupIcon(context: Context, icon: String): Drawable? = GraphicUtils.getDrawableByName(context, icon)
}
