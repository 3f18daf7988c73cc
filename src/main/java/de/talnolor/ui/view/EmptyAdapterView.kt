package de.talnolor.ui.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/** What a list shows without rows: a text, or a progress indicator while the rows load. */
class EmptyAdapterView(context: Context) : FrameLayout(context) {
    private val textView = TextView(context).apply { gravity = Gravity.CENTER; setPadding(32, 32, 32, 32) }
    private val progress = ProgressBar(context)

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

    fun setProgressMode(progressMode: Boolean) {
        textView.visibility = if (progressMode) INVISIBLE else VISIBLE
        progress.visibility = if (progressMode) VISIBLE else GONE
    }
}
