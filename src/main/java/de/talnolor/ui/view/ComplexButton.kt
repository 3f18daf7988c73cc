package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A settings button showing its current value (summary). */
class ComplexButton(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var titleText: CharSequence? = null
    private var summaryText: CharSequence? = null

    fun setSummaryText(summary: CharSequence?) {
        summaryText = summary
        text = displayText()
    }

    /** The button's title, shown above its summary. */
    fun setTitleText(title: CharSequence?) {
        titleText = title
        text = displayText()
    }

    /** The summary alone while the button has no title. */
    private fun displayText(): CharSequence? = when {
        titleText.isNullOrEmpty() -> summaryText
        summaryText.isNullOrEmpty() -> titleText
        else -> "$titleText\n$summaryText"
    }

    /** The description accessibility services read out for the button. */
    fun setTitleDescription(description: CharSequence?) {
        contentDescription = description
    }
}
