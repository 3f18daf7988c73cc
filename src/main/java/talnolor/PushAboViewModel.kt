/*
 * Holds the push abo being edited and derives display data from it: upper-cased monitor flag
 * names, array resource ids chosen by the abo's concrete type, and weekday counts. Each getter
 * reads abo at call time, so its result follows any reassignment.
 */
package talnolor

import android.app.Application
import androidx.annotation.ArrayRes
import de.talnolor.android.R
import de.talnolor.data.AboSchedule
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushAbo

/**
 * ViewModel for a push abo
 */
class PushAboViewModel(application: Application) : AppViewModel(application) {

    var abo: PushAbo? = null
    var dirty = false

    fun getMonitorFlagNames(): List<String> {
        return abo?.monitorFlags?.map {
            it.uppercase()
        } ?: emptyList()
    }

    @ArrayRes
    fun getTextArrayRes(): Int {
        // Returns 0, which is not a valid resource id, when abo is null or of another type;
        // callers must check for it before loading resources.
        return when (abo) {
            is JourneyPushAbo -> R.array.haf_push_monitorflags_text_journey_array
            is ConnectionPushAbo -> R.array.haf_push_monitorflags_text_connection_array
            is IntervalPushAbo -> R.array.haf_push_monitorflags_text_interval_array
            else -> 0
        }
    }

    @ArrayRes
    fun getFlagsArrayRes(): Int {
        return when (abo) {
            is JourneyPushAbo -> R.array.haf_push_monitorflags_flags_journey_array
            is ConnectionPushAbo -> R.array.haf_push_monitorflags_flags_connection_array
            is IntervalPushAbo -> R.array.haf_push_monitorflags_flags_interval_array
            else -> 0
        }
    }

    /**
     * Returns the count per weekday of a schedule based abo, one per weekday for an
     * IntervalPushAbo, or null.
     */
    fun getWeekdayCounts(): IntArray? {
        (abo as? AboSchedule)?.countAtWeekdays?.let { return it }
        // Schedule counts take priority; an IntervalPushAbo without non-null schedule counts gets
        // seven ones, one for each weekday.
        return if (abo is IntervalPushAbo) intArrayOf(1, 1, 1, 1, 1, 1, 1) else null
    }
}
