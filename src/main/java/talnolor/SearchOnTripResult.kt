package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to a search on a trip ([SearchOnTripRequest]): the connections that go on from the
 * trip ([outConL]), the contexts that page to earlier ([outCtxScrB]) and later ([outCtxScrF])
 * connections, and the [common] lists the connections point into.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SearchOnTrip")
internal class SearchOnTripResult(
    val outConL: List<Connection> = emptyList(),
    val outCtxScrB: String? = null,
    val outCtxScrF: String? = null,
    val common: CommonData? = null,
    val fpB: String? = null,
    val fpE: String? = null,
) : HCIServiceResult()
