package talnolor

import android.content.Context
import android.os.Bundle
import de.talnolor.android.R
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.model.Connection
import de.talnolor.utils.UiUtils
import de.talnolor.utils.putRequestParams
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
    /** A journey abo opens its journey, an interval abo the trips of its next day (the overview with its pause switch); a connection abo the details of its trip found again. */
    fun openDetails(activity: FragmentActivity, navigation: MapContextHolder) {
        if (abo is IntervalPushAbo) {
            val params = abo.reqParams.copyWithOverrides(dateTime = computeRequestTime())
            navigation.show(ConnectionOverviewScreen().apply {
                arguments = ConnectionOverviewScreen.Arguments.createArguments(params, false, false, abo, true, true)
            }, 7)
            return
        }
        if (abo is ConnectionPushAbo) {
            PushAboController(activity, abo).search(DetailsLoadListener(activity, navigation))
            return
        }
        val journey = (abo as? JourneyPushAbo)?.journey ?: return
        JourneyScreenFactory.create(activity, journey, null)?.let { navigation.show(it, 7) }
    }

    /** Shows the details of the found trip, selected in the activity's overview view model, with the abo's id. */
    inner class DetailsLoadListener(private val activity: FragmentActivity, private val navigation: MapContextHolder) : PushAboController.Callback {
        override fun onFailure() = UiUtils.showToast(activity, R.string.haf_push_load_failed)

        override fun onSuccess(connection: Connection, requestParams: TalnolorRequestParams?) {
            activity.connectionOverviewViewModel().selectConnection(null, connection)
            val bundle = Bundle()
            ConnectionArguments.putConnection(bundle, activity, "de.talnolor.arguments.details.connection", connection)
            bundle.putString("de.talnolor.arguments.details.aboId", abo.id)
            requestParams?.let { bundle.putRequestParams("de.talnolor.arguments.details.requestParams", it) }
            navigation.show(ConnectionDetailsFragment().apply { arguments = bundle }, 7)
        }
    }

    /** Shows the alternatives of the found trip (a trip alert's notification action). */
    inner class AlternativesLoadListener(private val activity: FragmentActivity, private val navigation: MapContextHolder) : PushAboController.Callback {
        override fun onFailure() = UiUtils.showToast(activity, R.string.haf_push_load_failed)

        override fun onSuccess(connection: Connection, requestParams: TalnolorRequestParams?) =
            navigation.show(alternativesScreen(connection, requestParams!!), 7)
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
