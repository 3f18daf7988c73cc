/*
 * An online image view that feeds every touch event to both a pinch-scale detector and a second
 * gesture detector. It reports the event as handled if either detector consumed it.
 */
package de.talnolor.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import de.talnolor.ui.view.OnlineImageView
import talnolor.GestureHelper
import talnolor.GestureListener
import talnolor.ImageScaleListener

class ScalableImageView(context: Context, attrs: AttributeSet? = null) :
    OnlineImageView(context, attrs, 0) {

    private val scaleDetector = ScaleGestureDetector(context, ImageScaleListener(this))
    private val gestureDetector = GestureHelper(context, GestureListener(this))

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The scale result is stored first so the scale detector always sees the event. Calling it
        // inside the || would let short-circuiting skip it.
        val scaleResult = scaleDetector.onTouchEvent(ev)
        return gestureDetector.detector.onTouchEvent(ev) || scaleResult
    }
}
