/*
 * Lays out one line at a stop as a horizontal row: its signet, a text that fills the free width,
 * and a chevron whose visibility callers set.
 */
package de.talnolor.location.info

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.model.LocationLine
import de.talnolor.ui.view.ProductSignetView

/** A line at a stop: its signet, its direction and the head of its first message, with a "next" icon. */
class LineStatusLineView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val signet = ProductSignetView(context)
    private val text = TextView(context)
    private val nextIcon = ImageView(context).apply { setImageResource(R.drawable.nxt_chevron_right) }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(signet)
        // Width 0 with weight 1 gives the text all space left over, so the chevron stays at the
        // row's end.
        addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(nextIcon)
    }

    fun setProduct(line: LocationLine) {
        signet.setProduct(line)
        // Nulls are dropped before joining: no messages shows the direction alone, and both
        // missing leaves the text empty.
        text.text = listOfNotNull(line.direction, line.messages.firstOrNull()?.head).joinToString("\n")
    }

    fun setNextIconVisibility(visibility: Int) {
        nextIcon.visibility = visibility
    }
}
