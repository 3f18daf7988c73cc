package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import de.talnolor.model.TariffFare
import de.talnolor.utils.RealtimeFormatter
import kotlinx.datetime.LocalDate

/**
 * A stop's departure or arrival time with its real-time delay; its content description is the
 * spoken time.
 */
class StopTimeView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setStop(stop: TariffFare, date: LocalDate?, departure: Boolean) {
        val formatter = RealtimeFormatter(context)
        text = formatter.getFormattedTime(stop, date, departure)
        contentDescription = formatter.getTimeDescription(stop, date, departure)
    }
}
