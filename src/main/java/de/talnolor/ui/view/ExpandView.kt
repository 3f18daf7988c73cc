package de.talnolor.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * A row ([ContentAdapter.getContainer]) that shows the views of its [adapter] below it while expanded.
 */
class ExpandView(context: Context) : LinearLayout(context) {

    interface ContentAdapter {
        fun createViews(expandView: ExpandView): List<View>
        fun createEmptyList(): ArrayList<View>
        fun getContainer(): ViewGroup
    }

    /** Toggles the expansion of [expandView] on a click and tells [onExpandChanged]. */
    abstract class Listener(private val expandView: ExpandView) : OnClickListener {
        override fun onClick(v: View) {
            expandView.isExpanded = !expandView.isExpanded
            onExpandChanged(v, expandView, expandView.isExpanded)
        }

        abstract fun onExpandChanged(child: View, expandView: ExpandView, isExpanded: Boolean)
    }

    var adapter: ContentAdapter? = null

    var isExpanded = false
        set(value) {
            field = value
            removeViews(1, childCount - 1)
            if (value) adapter!!.createViews(this).forEach(::addView)
        }

    init {
        orientation = VERTICAL
    }

    /** Shows the adapter's row, collapsed. */
    fun initialize() {
        removeAllViews()
        addView(adapter!!.getContainer())
    }
}
