/*
 * Spaces the cells of a grid list evenly, mirroring the horizontal insets for right-to-left
 * layouts.
 */
package de.talnolor.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewDecorations {
    /** Spaces between the cells of a grid of [spanCount] columns: [horizontal] between columns, [vertical] between rows. */
    class GridSpacesItemDecoration(private val spanCount: Int, private val horizontal: Int, private val vertical: Int, private val rtl: Boolean) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            // With 3 columns and horizontal 30, the columns get start/end insets of 0/20, 10/10
            // and 20/0, so every gap totals 30 and the outer edges stay flush.
            val start = column * horizontal / spanCount
            val end = horizontal - (column + 1) * horizontal / spanCount
            // Rows after the first get the vertical gap on top.
            outRect.set(if (rtl) end else start, if (position >= spanCount) vertical else 0, if (rtl) start else end, 0)
        }
    }
}
