package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A view that shows more of its content when expanded. */
open class ExpandableView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    open fun setExpanded(expanded: Boolean) {}
}
