package de.talnolor.data

import de.talnolor.model.Journey
import de.talnolor.model.Location2
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * An abo for one train run ([journey]) between a departure and an arrival stop, at the given
 * departure and arrival times. The server knows the run by [journeyId].
 */
@Serializable
class JourneyPushAbo(var journey: Journey) : Abo(), AboSchedule {

    override var id: String = ""

    var journeyId: String? = null

    var journeyDepartureLocation: Location2? = null

    var journeyArrivalLocation: Location2? = null

    var journeyDepartureTime: LocalDateTime? = null

    var journeyArrivalTime: LocalDateTime? = null

    override val aboStartDate: LocalDate?
        get() = journeyDepartureTime?.date

    /** The journey model carries no operation days, so the schedule values stay unknown. */
    override val selectableWeekdaysBitfield: BooleanArray?
        get() = null

    override val operationDaysText: String?
        get() = null

    override val timetableBegin: LocalDate?
        get() = null

    override val timetableEnd: LocalDate?
        get() = null

    override val startLocationName: String?
        get() = journeyDepartureLocation?.name

    override val destinationLocationName: String?
        get() = journeyArrivalLocation?.name

    override fun createCopy(): Abo = JourneyPushAbo(journey).also {
        it.journeyId = journeyId
        it.journeyDepartureLocation = journeyDepartureLocation
        it.journeyArrivalLocation = journeyArrivalLocation
        it.journeyDepartureTime = journeyDepartureTime
        it.journeyArrivalTime = journeyArrivalTime
        copyPropertiesTo(it)
    }
}
