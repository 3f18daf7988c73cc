package talnolor

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import de.talnolor.android.R
import de.talnolor.model.ProblemState
import de.talnolor.model.StationTableEntry

/**
 * What a grouped board row shows: the [entries] of one line and direction, departures or
 * arrivals, their times from [dateTime] on as minutes left (countdown) when it is set.
 */
class StationTableEntryViewModel(val context: Context) {
    var entries: List<StationTableEntry> = emptyList()
    var isDeparture = true
    private var hasAccessibleAlatInfo = false
    /** How many times the row shows at most; 0 for all that fit. */
    var lineLimit = 0
    var dateTime: DateTime2? = null
    var showAnaStation = false
    var messageDescription: CharSequence? = null
    var showCompactMessage = false
    val productIconStyle: Int = (24 * context.resources.displayMetrics.density).toInt()

    fun setHasAccessibleAlatInfo(value: Boolean) {
        hasAccessibleAlatInfo = value
    }

    fun getEntry(): StationTableEntry? = entries.firstOrNull()

    fun getDirectionMaxLines() = 1

    fun getDirectionEllipsize() = TextUtils.TruncateAt.END

    /** The stop the row's runs leave from (or arrive at). */
    fun getAnaStationText(): CharSequence? = getEntry()?.stop?.location?.name

    /**
     * The times of the entries, a cancelled one marked so, as many as [lineLimit] allows and,
     * with [paint], as fit in [width] (at least one).
     */
    fun getTimeText(paint: Paint?, width: Int): CharSequence {
        val times = entries.map { entry ->
            val stop = entry.stop
            val time = ResultListFragment.timeText(
                context,
                if (isDeparture) stop.departureTime else stop.arrivalTime,
                if (isDeparture) stop.departureRealTime else stop.arrivalRealTime,
                dateTime,
            )
            if (entry.journey.problemState == ProblemState.CANCEL) "$time ${context.getString(R.string.haf_stationtable_cancelled)}" else time
        }.let { if (lineLimit > 0) it.take(lineLimit) else it }
        var count = times.size
        while (paint != null && count > 1 && paint.measureText(times.take(count).joinToString(", ")) > width) count--
        return times.take(count).joinToString(", ")
    }
}
