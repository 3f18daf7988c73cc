package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A settings button showing its current value (summary). */
class ComplexButton(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setSummaryText(summary: CharSequence?) {
        text = summary
    }
}
