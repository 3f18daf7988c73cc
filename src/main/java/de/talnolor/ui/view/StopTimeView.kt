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

    /**
     * What the view shows: the [stop], the board's [date], whether the departure or the arrival
     * time is meant, and whether the time is shown as a [countdown].
     */
    data class Data(val stop: TariffFare, val date: LocalDate?, val departure: Boolean, val countdown: Boolean)

    /** Shows the time of [data]. */
    fun setData(data: Data) = setStop(data.stop, data.date, data.departure)
}
