package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import de.talnolor.android.R

/**
 * A request screen's search button: a tap searches online (the listener is told `false`); a long
 * tap searches offline (`true`), where the app has offline data.
 */
class OnlineOfflineSearchButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    init {
        if (text.isNullOrEmpty()) setText(R.string.haf_layout_search)
        setOnClickListener { searchListener?.onSearch(searchMode) }
    }

    /** Told the search mode (`true`: offline) when a search starts. */
    fun interface OnSearchListener {
        fun onSearch(offline: Boolean)
    }

    /** The listener a click tells, or null: then a click does nothing. */
    @JvmField
    var searchListener: OnSearchListener? = null

    /** The mode a click searches in: `true` offline, else online. */
    var searchMode: Boolean = false

    fun setOnSearchListener(listener: (Boolean) -> Unit) {
        setOnClickListener { listener(false) }
        setOnLongClickListener {
            listener(true)
            true
        }
    }
}
