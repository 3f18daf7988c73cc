package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.model.Connection
import de.talnolor.model.Connection2

/** The products a connection rides, one label per ridden section, in order. */
class ProductsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setConnection(connection: Connection?, flags: Int) {
        removeAllViews()
        connection?.sections?.filter { it is Connection2 && !it.hidden }?.forEach { section ->
            addView(TextView(context).apply {
                text = section.name
                setPadding(0, 0, 16, 0)
            })
        }
    }

    /** The height of one product label. */
    fun minimumRowHeight(): Int = (getChildAt(0) as? TextView)?.lineHeight ?: 0
}
