package talnolor

import android.view.View
import de.talnolor.model.TariffFare

/**
 * The rows of "My train" ([MyTrainActivity]): tapping a stop opens its board at the time the train
 * is there, departures where the train leaves it, arrivals at its last stop.
 */
class MyTrainContentFactory(private val myTrain: MyTrainActivity) : JourneyDetailsContentFactory(myTrain) {
    override fun stopClickListener(stop: TariffFare, exit: Boolean): View.OnClickListener =
        View.OnClickListener { myTrain.openStationTable(stop, exit) }
}
