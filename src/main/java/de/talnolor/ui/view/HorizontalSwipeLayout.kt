package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A row that the user can swipe away sideways: while swiping is enabled its content follows the
 * finger, and a swipe over a third of its width is handed to the [OnSwipeListener]; a shorter one
 * lets the content snap back.
 */
open class HorizontalSwipeLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Hears that a row was swiped away. */
    fun interface OnSwipeListener {
        fun onSwipe(view: View?)
    }

    private var swipeEnabled = false
    private var onSwipeListener: OnSwipeListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var swiping = false

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
        if (!enabled) resetContent()
    }

    fun setOnSwipeListener(listener: OnSwipeListener?) {
        onSwipeListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnabled) return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                swiping = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    swiping = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return swiping
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                super.onTouchEvent(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                if (!swiping && abs(dx) > touchSlop && abs(dx) > abs(event.y - downY)) {
                    swiping = true
                    cancelPendingInputEvents()
                    isPressed = false
                }
                if (swiping) {
                    moveContent(dx)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> if (swiping) {
                swiping = false
                val dx = event.x - downX
                resetContent()
                if (abs(dx) > width / 3f) {
                    onSwipeListener?.onSwipe(this)
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> if (swiping) {
                swiping = false
                resetContent()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun moveContent(dx: Float) {
        for (i in 0 until childCount) getChildAt(i).translationX = dx
    }

    private fun resetContent() = moveContent(0f)
}
