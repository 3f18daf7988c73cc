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
    }

    fun setOnSearchListener(listener: (Boolean) -> Unit) {
        setOnClickListener { listener(false) }
        setOnLongClickListener {
            listener(true)
            true
        }
    }
}
