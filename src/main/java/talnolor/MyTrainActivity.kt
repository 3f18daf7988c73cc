/*
 * Shows journey details under the my-train title and lets the user open a station board for a
 * stop. openStationTable builds station request parameters from the stop, takes their time from
 * getRequestDateTime, then creates the table fragment and hands it to navigation.
 * Use-as-destination is always off, while use-as-departure follows a config flag that defaults to
 * false.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.model.TariffFare
import de.talnolor.utils.DateTimeUtils
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toLocalDateTime

open class MyTrainActivity : JourneyDetailsFragment(), TrainActivityCallbacks {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_mytrain)
    }

    final override fun createContentFactory() = MyTrainContentFactory(this)

    final override fun showUseAsDestination(): Boolean {
        return false
    }

    final override fun showUseAsDeparture(): Boolean {
        return MainConfig.instance.getBoolean("MY_TRAIN_SHOW_USE_AS_DEPARTURE", false)
    }

    // Combines the journey date with the stop time; a missing part is taken from the current date and time.
    fun getRequestDateTime(stop: TariffFare, exit: Boolean): LocalDateTime {
        // The current moment is converted in the device's system default time zone, so the
        // fallback date and time follow the local clock.
        val nowProductCoords = DateTimeUtils.now().toLocalDateTime(TimeZone.currentSystemDefault())

        val currJourney = journey?.details
        val journeyDate = currJourney?.date

        // Leaving a stop uses its departure time, entering it uses its arrival time.
        val stopTime = if (exit) stop.departureTime else stop.arrivalTime

        if (journeyDate == null) {
            if (stopTime == null) {
                return nowProductCoords
            }
            return LocalDateTime(nowProductCoords.date, stopTime)
        }
        if (stopTime == null) {
            return LocalDateTime(journeyDate, nowProductCoords.time)
        }
        // With both parts present, the stop time is placed on the journey date, so a 14:05
        // departure gives the journey's date at 14:05 rather than today's.
        return journeyDate.atTime(stopTime)
    }

    fun openStationTable(stop: TariffFare, exit: Boolean) {
        val builder = StationRequestParams.Builder()
        builder.setLocation(stop.location)
        builder.dateTime = getRequestDateTime(stop, exit)
        builder.isDeparture = exit
        // Only when this flag is set does the request carry the current journey and the stop
        // itself.
        if (MainConfig.instance.getBoolean("LOCATIONINFO_SHOW_FEEDER_AND_FETCHER", false)) {
            builder.journey = journey
            builder.tariff = stop
        }
        val requestParams = builder.build()
        val currJourney = journey?.details
        // Missing journey details make this false.
        val isFirstRequest = currJourney != null && currJourney.isFirst
        val table = StationTableFragmentFactory.create(
            null,
            requestParams,
            false,
            isFirstRequest
        )
        FragmentUtils.getNavigation(this).showViewTransition(table, 7)
    }
}
