package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.utils.StationTableOptionDescriptionProvider
import kotlin.math.abs

/**
 * A line that describes the options a request is made with (such as the directions or products
 * it is limited to), with a button that resets them; a sideways swipe resets them too.
 */
class OptionDescriptionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val descriptionView = TextView(context)
    private val resetButton = ImageButton(context).apply {
        setBackgroundColor(0)
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
    }
    private var swipeListener: (() -> Unit)? = null
    private var swipeEnabled = true
    private val swipes = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (!swipeEnabled || abs(velocityX) <= abs(velocityY)) return false
            swipeListener?.invoke()
            return true
        }
    })

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(descriptionView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(resetButton)
    }

    val text: CharSequence get() = descriptionView.text

    fun setDescriptionText(text: CharSequence?) {
        descriptionView.text = text
    }

    fun setResetButtonVisibility(visibility: Int) {
        resetButton.visibility = visibility
    }

    fun setResetClickListener(listener: OnClickListener?) {
        resetButton.setOnClickListener(listener)
    }

    fun setOnSwipeListener(listener: (() -> Unit)?) {
        swipeListener = listener
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = swipes.onTouchEvent(event) || super.onTouchEvent(event)

    companion object {
        /** How many options [provider] finds set on its request; 0 means the request has none. */
        @JvmStatic
        fun getOptionCount(provider: StationTableOptionDescriptionProvider): Int = provider.activeOptions.size

        /**
         * The description of the options that [provider] finds set ("Options: …"), or null when
         * none is set.
         */
        @JvmStatic
        fun createDescription(provider: de.talnolor.utils.OptionDescriptionProvider, resources: android.content.res.Resources): CharSequence? {
            val description = provider.getOptionsDescription()
            if (description.isEmpty()) return null
            return resources.getString(de.talnolor.android.R.string.haf_options) + ": " + description
        }
    }
}
