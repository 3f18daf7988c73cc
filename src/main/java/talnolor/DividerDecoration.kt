/*
 * Sets aside a strip of thickness pixels under each item that hasDivider accepts, then paints that
 * strip in the divider colour. getItemOffsets and onDraw make the same check on the adapter
 * position, so each painted line falls inside the space set aside for it. Subclasses override
 * hasDivider to leave items out.
 */
package talnolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

/**
 * Draws a thin divider line below each list item that [hasDivider].
 */
abstract class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = context.getColor(R.color.haf_divider) }
    /**
     * Density is cut to whole pixels with a floor of one pixel: a density of 2.75 gives 2, and
     * 0.75 gives 1.
     */
    private val thickness = maxOf(1, context.resources.displayMetrics.density.toInt())

    /** Whether the item at [position] gets a divider below it. */
    open fun hasDivider(position: Int): Boolean = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, 0, 0, if (position != RecyclerView.NO_POSITION && hasDivider(position)) thickness else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && hasDivider(position)) {
                val top = child.bottom.toFloat()
                // The line starts at the child's bottom edge, inside the offset from
                // getItemOffsets, and spans the list between its paddings.
                canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + thickness, paint)
            }
        }
    }
}
