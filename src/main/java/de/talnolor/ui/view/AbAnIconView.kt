/*
 * Draws a vertical line through its own horizontal middle, and a dot for each anchor view that
 * still exists, at that view's vertical middle. Anchors are held weakly, so collected views simply
 * drop out of the drawing. The dots use each view's top in its parent's coordinates, so they line
 * up only when this view shares that vertical origin.
 */
package de.talnolor.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.lang.ref.WeakReference

/** The line beside the via editor's rows, with a dot at each row it is anchored to. */
class AbAnIconView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var viaAnchorViews: List<WeakReference<View>> = emptyList()
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF757575.toInt(); strokeWidth = 4f }

    fun setViaAnchorViews(views: List<View>) {
        viaAnchorViews = views.map { WeakReference(it) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val x = width / 2f
        canvas.drawLine(x, 0f, x, height.toFloat(), paint)
        for (view in viaAnchorViews.mapNotNull { it.get() }) {
            // The dot's radius is a quarter of this view's width; a 24 px wide view draws dots of
            // radius 6 px.
            canvas.drawCircle(x, view.top + view.height / 2f, width / 4f, paint)
        }
    }
}
