package talnolor

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.utils.DateTimeUtils

open class MyTrainActivity : BaseActivity(), TrainActivityCallbacks {
    init {
        setTitle(R.string.haf_nav_title_mytrain)
    }

    final override fun createContentFactory() = MyTrainContentFactory(this)

    /**
     * Always false, and subclasses cannot change it because it is final.
     */
    final override fun showUseAsDestination(): Boolean {
        return false
    }

    final override fun showUseAsDeparture(): Boolean {
        // Off unless the setting is present and true.
        return AppSettings.instance.getBoolean("MY_TRAIN_SHOW_USE_AS_DEPARTURE", false)
    }

    // Combines the journey date with the stop time; a missing part is taken from the current date and time.
    fun getRequestDateTime(stop: TariffFare, exit: Boolean): StopCoordinates {
        val nowProductCoords = DateConversions.toDateTime(
            DateTimeUtils.now(),
            ZoneProvider.Companion.systemDefault()
        )

        val currJourney = journey?.details
        val journeyDate = currJourney?.date

        // An exit uses the stop's departure time. Otherwise its arrival time is used.
        val stopTime = if (exit) stop.departure() else stop.arrival()

        // There are four cases. With no date and no time, the result is now. A missing date takes
        // today's date. A missing time takes the current time.
        if (journeyDate == null) {
            if (stopTime == null) {
                return nowProductCoords
            }
            return StopCoordinates(nowProductCoords.date(), stopTime.time)
        }
        if (stopTime == null) {
            return StopCoordinates(journeyDate, nowProductCoords.time())
        }
        // With both parts present, the stop time is placed on the journey date.
        return StopTimes.atDate(journeyDate, stopTime)
    }

    fun openStationTable(stop: TariffFare, exit: Boolean) {
        val builder = StationRequestParams.Builder()
        builder.setLocation(stop.location)
        builder.setDateTime(getRequestDateTime(stop, exit))
        builder.setDeparture(exit)
        // The journey and stop are only sent when this config flag is set.
        if (MainConfig.instance.getBoolean("LOCATIONINFO_SHOW_FEEDER_AND_FETCHER", false)) {
            builder.journey = journey
            builder.stop = stop
        }
        val requestParams = builder.build()
        val currJourney = journey?.details
        // This is false when there are no journey details.
        val isFirstRequest = currJourney != null && currJourney.isFirst
        val table = StationTableFragmentFactory.create(
            null,
            requestParams,
            false,
            isFirstRequest
        )
        FragmentUtils.findNavigation(this).navigate(table, 7)
    }
}
