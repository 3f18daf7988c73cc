package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A line that describes the options a request is made with (such as the products it is limited
 * to).
 */
class OptionDescriptionView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setDescriptionText(text: CharSequence?) {
        this.text = text
    }
}
