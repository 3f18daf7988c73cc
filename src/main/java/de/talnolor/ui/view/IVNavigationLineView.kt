package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.model.NavigationElement
import de.talnolor.utils.formatDistance

/**
 * One step of an individual (walk, bike, ...) section's guidance as a list row: the instruction,
 * below it an info line (the distance), framed by a top and a bottom divider.
 */
class IVNavigationLineView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val topDivider: View = divider()
    private val instructionView = TextView(context)

    /** The line below the instruction; it shows the step's distance. */
    val infoView: TextView = TextView(context)
    private val bottomDivider: View = divider()

    init {
        orientation = VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        addView(topDivider)
        addView(instructionView.apply { setPadding(padding, padding, padding, 0) })
        addView(infoView.apply { setPadding(padding, 0, padding, padding) })
        addView(bottomDivider)
        bottomDivider.visibility = View.GONE
    }

    private fun divider() = View(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 1)
        setBackgroundColor(0x1F000000)
    }

    fun setShowBottomDivider(show: Boolean) {
        bottomDivider.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows [element]; [tag] names the screen the row belongs to (it becomes the row's tag), and
     * [clickListener], if any, is told of taps on the row.
     */
    fun setNavigationElement(element: NavigationElement, tag: String, clickListener: OnClickListener?) {
        this.tag = tag
        instructionView.text = element.instruction
        val distance = formatDistance(context, element.distance)
        infoView.text = distance
        infoView.visibility = if (distance != null) View.VISIBLE else View.GONE
        setOnClickListener(clickListener)
        isClickable = clickListener != null
    }
}
