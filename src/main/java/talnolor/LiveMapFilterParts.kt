package talnolor

import android.content.Context
import de.talnolor.model.Connection
import de.talnolor.model.Journey
import de.talnolor.model.LiveJourney
import de.talnolor.model.Location2
import de.talnolor.model.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * How the live map asks for journeys: whether a selected journey or connection shows every product
 * ([showAllForJourney], [showAllForConnection]), whether journeys are filtered by the selected
 * station ([filterBySelectedStation]), and only after the user opted in to favourites
 * ([stationFilterNeedsOptIn]), and the attribute filter sent with the request ([filterId]).
 */
data class FilterRequest(
    val showAllForJourney: Boolean = false,
    val showAllForConnection: Boolean = false,
    val filterBySelectedStation: Boolean = false,
    val stationFilterNeedsOptIn: Boolean = false,
    val filterId: String? = null,
)

/** A product of the live map's filter: its [productClass], whether it is [enabled] and how far it reaches ([distance]). */
data class FilterProduct(
    val productClass: Product,
    val enabled: Boolean = true,
    val distance: Float = 0f,
)

/** The filter the live map works with: the [request] it came from, its [products] and the train position [options]. */
data class FilterResponse(
    val request: FilterRequest? = null,
    val products: List<FilterProduct> = emptyList(),
    val options: TrainPositionMode? = null,
)

/** The live map filter's current settings: a selected [journey] or [connection], and the [response] they belong to. */
data class FilterSettings(
    val journey: Journey? = null,
    val connection: Connection? = null,
    val response: FilterResponse? = null,
)

/** What is selected on the live map: a [location], if any. */
data class LiveMapSelection(val location: Location2? = null)

/** The live map filter's store; the filter model creates one and reads nothing from it. */
class FilterRepository


/** Gives the journey service of the live map. */
object JourneyServiceFactory {
    @JvmStatic
    fun create(context: Context): JourneyService =
        JourneyService(JourneyRequestProvider(HciServiceFactory.createConfiguration(context.applicationContext)))
}

/** Loads the journeys under way in a bounding box from the server. */
class JourneyService(private val provider: JourneyRequestProvider) {
    /** The journeys for [params]; a failed request gives a failed result instead of throwing. */
    suspend fun fetchJourneys(params: JourneyBoundingBoxRequestParams): kotlin.Result<List<LiveJourney>> =
        withContext(Dispatchers.IO) {
            runCatching { provider.fetchJourneys(params) }
        }
}
