package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import de.talnolor.android.R
import kotlinx.datetime.LocalDateTime

/**
 * The button of a request's date and time: it shows the time set, or "now" when none is.
 */
class DateTimeButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    init {
        setDateTime(null)
    }

    fun setDateTime(time: LocalDateTime?) {
        text = time?.let { "%02d:%02d".format(it.hour, it.minute) } ?: context.getString(R.string.haf_now)
    }
}
