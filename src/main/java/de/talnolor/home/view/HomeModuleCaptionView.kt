/*
 * Styles a home module's caption as bold text padded on the left, top and right, with no padding
 * below.
 */
package de.talnolor.home.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The caption line of a home module. */
class HomeModuleCaptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        setTypeface(typeface, Typeface.BOLD)
        // The padding is 12 dp in pixels, for example 36 px at density 3.0.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, 0)
    }
}
