package de.talnolor.utils.material

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.utils.AppUtils

/**
 * Styles pull-to-refresh layouts after the app theme.
 */
object SwipeRefreshLayoutUtils {

    /** Gives the refresh indicator the theme's primary and accent colours. */
    @JvmStatic
    fun setSwipeRefreshColors(layout: SwipeRefreshLayout?) {
        if (layout == null) return
        val colors = intArrayOf(androidx.appcompat.R.attr.colorPrimary, androidx.appcompat.R.attr.colorAccent)
            .map { AppUtils.obtainResourceIdFromAttribute(layout.context, it) }
            .filter { it != 0 }
        if (colors.isNotEmpty()) layout.setColorSchemeResources(*colors.toIntArray())
    }
}
