package de.talnolor.ui.draganddrop.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A location field of a request: shows the place picked, or [emptyHint] while none is; read aloud
 * as its [prefix] (the filled hint) and its text.
 */
class RequestInputField(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var prefix: String = ""
        private set
    val description: CharSequence? get() = text
    val defaultDescription: String get() = hint?.toString().orEmpty()

    fun setEmptyHint(hint: String) {
        this.hint = hint
    }

    fun setFilledHint(hint: String) {
        prefix = hint
    }
}
