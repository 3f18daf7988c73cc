package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to a trip search ([TripSearchRequest]): the connections found ([outConL]), in the
 * order of their departure, the contexts that page to earlier ([outCtxScrB]) and later
 * ([outCtxScrF]) connections (sent back as the request's `ctxScr`), and the [common] lists the
 * connections point into, and the first and last day of the timetable period ([fpB], [fpE], `yyyyMMdd`) the
 * connections' operating days lie in.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_TripSearch")
internal class TripSearchResult(
    val outConL: List<Connection> = emptyList(),
    val outCtxScrB: String? = null,
    val outCtxScrF: String? = null,
    val common: CommonData? = null,
    val fpB: String? = null,
    val fpE: String? = null,
) : HCIServiceResult()
