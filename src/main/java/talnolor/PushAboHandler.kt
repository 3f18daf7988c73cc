package talnolor

import android.content.Context
import androidx.fragment.app.FragmentActivity
import de.talnolor.data.AboSettings
import de.talnolor.data.IntervalPushAbo
import de.talnolor.utils.DateTimeUtils
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import de.talnolor.data.Abo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushEvent

/** An abo with the push messages received for it. */
class AboWrapper(val abo: Abo, val events: List<PushEvent>)

/** Opens what an abo is about. */
class PushAboHandler(val abo: Abo) {
    /** A journey abo opens its journey, an interval abo the trips of its next day (the overview with its pause switch); the details of a connection abo are not in the build yet. */
    fun openDetails(activity: FragmentActivity, navigation: MapContextHolder) {
        if (abo is IntervalPushAbo) {
            val params = abo.reqParams.copyWithOverrides(dateTime = computeRequestTime())
            navigation.show(ConnectionOverviewScreen().apply {
                arguments = ConnectionOverviewScreen.Arguments.createArguments(params, false, false, abo, true, true)
            }, 7)
            return
        }
        val journey = (abo as? JourneyPushAbo)?.journey ?: return
        JourneyScreenFactory.create(activity, journey, null)?.let { navigation.show(it, 7) }
    }

    /** The abo is held here already: the listener gets it at once. */
    fun load(context: Context, listener: AboLoadListener) = listener.onLoaded()

    /** The next day from today on which the abo repeats, at its request's time. */
    fun computeRequestTime(): DateTime2? {
        val time = (abo as? AboSettings)?.reqParams?.dateTime?.time ?: return null
        val today = DateTimeUtils.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
        val day = (0..6).map { today.plus(it, DateTimeUnit.DAY) }.firstOrNull { abo.selectedWeekdays[it.dayOfWeek.ordinal] } ?: return null
        return DateTime2(day, time)
    }
}
