package de.talnolor.maps.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** Shows hints over the map, one view per message, stacked (see `showHint`). */
class MapHintContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /** The messages shown now. */
    val messages: MutableList<CharSequence> = ArrayList()

    init {
        orientation = VERTICAL
    }

    fun createHintView(context: Context, message: CharSequence): View? = TextView(context).apply { text = message }
}
