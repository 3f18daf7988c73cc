/*
 * setAdapter replaces all children: the adapter's views first, then the center view last.
 * onMeasure sizes every child as a square a quarter of the smaller side. onLayout puts children
 * whose index is below fixedChildCount evenly around a circle and centers all the others. The
 * center view sits at index adapter.childCount, so it lands in the middle only while
 * fixedChildCount does not exceed that count.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import talnolor.CircularAdapter
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Lays the first [setFixedChildCount] children on a circle, the first at [setStartAngle] degrees
 * (clockwise from the right, 270 is the top), and a further child ([layout]) in the middle.
 */
class CircularLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    private var fixedChildCount = 0
    private var startAngle = 0f

    /** The middle of the circle, where the avatar rests. */
    var layout: View? = null
        private set

    fun setFixedChildCount(count: Int) {
        fixedChildCount = count
        requestLayout()
    }

    fun setStartAngle(angle: Float) {
        startAngle = angle
        requestLayout()
    }

    fun setAdapter(adapter: CircularAdapter) {
        removeAllViews()
        for (index in 0 until adapter.childCount) addView(adapter.getView(index, this))
        layout = adapter.getCenterView(this).also { addView(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The spec mode is ignored, and every child becomes a square; an 800×600 view gives 150 px
        // children.
        val childSize = MeasureSpec.makeMeasureSpec(min(width, height) / 4, MeasureSpec.EXACTLY)
        for (index in 0 until childCount) getChildAt(index).measure(childSize, childSize)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The center ignores padding, while the radius below subtracts it.
        val centerX = (r - l) / 2
        val centerY = (b - t) / 2
        val childSize = min(r - l, b - t) / 4
        // With 800×600 and no padding, the radius is 300 − 75 = 225, so the ring's outer edges
        // reach 300 px from the center.
        val radius = min(r - l - paddingLeft - paddingRight, b - t - paddingTop - paddingBottom) / 2 - childSize / 2
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            var x = centerX
            var y = centerY
            if (index < fixedChildCount) {
                // This division runs only for index < fixedChildCount, so the count is at least 1
                // here. With startAngle 270 and four children, the angles are 270, 360, 450 and
                // 540 degrees: top, right, bottom and left, because y grows downward.
                val angle = Math.toRadians((startAngle + index * 360f / fixedChildCount).toDouble())
                x += (radius * cos(angle)).toInt()
                y += (radius * sin(angle)).toInt()
            }
            child.layout(x - childSize / 2, y - childSize / 2, x + childSize / 2, y + childSize / 2)
        }
    }
}
