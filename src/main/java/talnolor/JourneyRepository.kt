package talnolor

import android.content.Context
import de.talnolor.model.Icon2
import de.talnolor.model.Journey
import de.talnolor.model.JourneyDetails
import de.talnolor.model.JourneyHandle
import de.talnolor.model.Location2
import de.talnolor.model.LocationLine
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.model.Platform
import de.talnolor.model.ProblemState
import de.talnolor.model.Product
import de.talnolor.model.TariffFare
import de.talnolor.utils.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toLocalDateTime

/**
 * Loads the whole run of a journey from the journey-planning server (`JOURNEY_DETAILS`, by the
 * journey's id): its stops in running order with their planned and live times and platforms, the
 * line it runs as and where it goes, and the day it runs on.
 */
class JourneyRepository(private val context: Context) {

    /**
     * The run of [journey], or the failure: a journey without id cannot be loaded, and an answer
     * without journey counts as an error.
     */
    suspend fun load(journey: Journey): kotlin.Result<Journey> = runCatching {
        val jid = journey.handle?.jid ?: throw IllegalArgumentException("The journey has no id.")
        withContext(Dispatchers.IO) {
            val client = HciClient(HciServiceFactory.createConfiguration(context))
            val response = client.executeAll(SubscriptionRequest(JourneyDetailsRequest(jid), RequestType.JOURNEY_DETAILS))
            client.checkResult(response)
            val result = response.elements.firstOrNull()?.result as? JourneyDetailsResult
            val hci = result?.journey ?: throw TalnolorServerException(context.getString(de.talnolor.android.R.string.haf_journey_details_error))
            toJourney(hci, result.common ?: CommonData(), journey)
        }
    }

    companion object {
        /**
         * The app's journey for the HCI journey [hci]: named after its product, towards its
         * direction text, from its first to its last stop; [before] gives what the answer leaves
         * out (the direction shown on a board).
         */
        @JvmStatic
        fun toJourney(hci: talnolor.Journey, common: CommonData, before: Journey): Journey {
            val product = hci.prodX?.let { common.productList.getOrNull(it) }
            val name = product?.name ?: before.name
            val date = hci.date?.let(HciDateParser::parseDate)
            val stops = hci.stopL.map { toStop(it, common) }
            return before.copy(
                name = name,
                product = product?.let { LocationLine(name, it.category, Product(it.cls.toUInt()), Icon2()) } ?: before.product,
                direction = hci.dirTxt ?: before.direction,
                origin = stops.firstOrNull()?.location?.name,
                destination = stops.lastOrNull()?.location?.name,
                stops = stops,
                problemState = if (hci.isCncl) ProblemState.CANCEL else ProblemState.IN_TIME,
                handle = hci.jid?.let(::JourneyHandle) ?: before.handle,
                details = JourneyDetails(date, date != null && notYetLeft(date, stops.firstOrNull())),
            )
        }

        /** Whether the run on [date] has not left [first] (its first stop) at the current time. */
        private fun notYetLeft(date: LocalDate, first: TariffFare?): Boolean {
            val leaves = first?.let { it.departureRealTime ?: it.departureTime } ?: return false
            return DateTimeUtils.now().toLocalDateTime(TimeZone.currentSystemDefault()) < date.atTime(leaves)
        }

        /** A stop of the run: its station from the common locations, times and platforms. */
        internal fun toStop(stop: RawStop, common: CommonData): TariffFare {
            val hci = stop.locX?.let { common.locations.getOrNull(it) }
            return TariffFare(
                location = Location2(
                    name = hci?.name.orEmpty(),
                    type = LocationType.STATION,
                    geoPoint = hci?.coordinates?.let { LocationRef(it.y, it.x) },
                    extId = hci?.extId,
                    remoteId = hci?.lid,
                ),
                arrivalTime = time(stop.aTimeS),
                departureTime = time(stop.dTimeS),
                arrivalRealTime = time(stop.aTimeR),
                departureRealTime = time(stop.dTimeR),
                platform = (stop.dPlatfR ?: stop.dPlatfS ?: stop.aPlatfR ?: stop.aPlatfS)?.let(::Platform),
                arrivalCanceled = stop.aCncl,
                departureCanceled = stop.dCncl,
            )
        }

        private fun time(text: String?) = text?.let { HciDateParser.parseTime(it)?.time }
    }
}
