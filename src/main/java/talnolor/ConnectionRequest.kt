package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.Product
import kotlinx.datetime.LocalDateTime

/**
 * A connection search seen as its route: start, target, the vias in order with the minutes to
 * stay at each, the anti-vias and preferred stations, plus the contexts a search pages from
 * (a [referenceContext] to search around a connection, a [resultContext] to continue a result).
 * Made from and back into [ConnectionRequestParams] with [toConnectionRequest] and
 * [toConnectionRequestParams]; the contexts travel in the parameters' options.
 */
data class ConnectionRequest(
    val start: Location2?,
    val target: Location2?,
    val dateTime: LocalDateTime?,
    val isDeparture: Boolean,
    val product: Product?,
    val vias: List<Pair<Location2, Int>>,
    val antiVias: List<Location2>,
    val preferredStartStations: List<Location2>,
    val preferredTargetStations: List<Location2>,
    val options: Map<String, Any?>,
    val referenceContext: String?,
    val resultContext: String?,
) {
    /** The kinds of answers a connection request gives its listeners. */
    enum class RequestType { SEARCH }
}

private const val REFERENCE_CONTEXT = "referenceContext"
private const val RESULT_CONTEXT = "resultContext"

/** The route of [params]; empty via slots are left out. */
fun toConnectionRequest(params: ConnectionRequestParams): ConnectionRequest = ConnectionRequest(
    start = params.start,
    target = params.targetLocation,
    dateTime = params.dateTime,
    isDeparture = params.isDeparture,
    product = params.product,
    vias = params.viaLocations.mapIndexedNotNull { i, via -> via?.let { it to params.getViaDuration(i) } },
    antiVias = params.antiViaLocations.filterNotNull(),
    preferredStartStations = params.preferredStartStations,
    preferredTargetStations = params.preferredTargetStations,
    options = params.options - REFERENCE_CONTEXT - RESULT_CONTEXT,
    referenceContext = params.options[REFERENCE_CONTEXT] as String?,
    resultContext = params.options[RESULT_CONTEXT] as String?,
)

/** New parameters searching the route of [request]. */
fun toConnectionRequestParams(request: ConnectionRequest): ConnectionRequestParams = ConnectionRequestParams(
    start = request.start,
    targetLocation = request.target,
    dateTime = request.dateTime,
    isDeparture = request.isDeparture,
    product = request.product,
    viaLocations = request.vias.map { it.first },
    viaDurations = request.vias.map { it.second },
    antiViaLocations = request.antiVias,
    preferredStartStations = request.preferredStartStations,
    preferredTargetStations = request.preferredTargetStations,
).also {
    it.setOptions(request.options)
    it.setOptions(listOfNotNull(
        request.referenceContext?.let { ctx -> REFERENCE_CONTEXT to ctx },
        request.resultContext?.let { ctx -> RESULT_CONTEXT to ctx },
    ).toMap())
}
