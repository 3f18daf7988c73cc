package talnolor

import haf.LocationItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Parts of a trip search request ([TripSearchRequest], [SearchOnTripRequest]) that the app sends empty or leaves out; no
// member of them is read or set, so they carry none.

/** A location the trip must avoid (sent in antiViaLocL): the location, as a via carries it. */
@Serializable
class AntiViaLocation(
    @SerialName("loc")
    @Serializable(with = LocationItem.HciLocationSerializer::class)
    val location: LocationItem,
)

/** A preselected part at the start or end of a trip (sent in frontPreselectionL/backPreselectionL). */
@Serializable
class BackPreselection

/** An edge of the network the trip must not use (sent in blockedEdgeL). */
@Serializable
class BlockedEdge

/** A location for the walking, cycling or driving parts (sent in gisLocL). */
@Serializable
class GisLocation

/** A preferred location for the walking, cycling or driving parts (sent in gisPrefLocL). */
@Serializable
class PrefGisLocation

/** A context to continue an earlier search from (sent as searchContext, outReconL, retReconL). */
@Serializable
class SearchContext

/** What tariff data to compute with the trips (sent as trfReq). */
@Serializable
class TrfReq

/** A location the trip must pass (sent in viaLocL), the one part whose member is read (by PushAboService). */
@Serializable
class ViaLoc(
    @SerialName("loc")
    @Serializable(with = LocationItem.HciLocationSerializer::class)
    val location: LocationItem,
)

/** The place a search on a trip starts from: a stop with its date and time (sent as locData). */
@Serializable
class LocData

/** A trip to search on, as its reconstruction (sent in reconL). */
@Serializable
class Recon

/** Where a search on a trip may leave the trip (sent as sotTransitionPoint). */
@Serializable
class SotTransitionPoint

/** The change time profile of a trip search; [STD] is the standard one. */
@Serializable
enum class ChgTimeProfile {
    STD,
    SLOW,
}

/** The public transport mode of a trip search; [STD] is the standard one. */
@Serializable
enum class PtType {
    STD,
}

/** The public transport mode of a search on a trip (sent as pt); [STD] is the standard one. */
@Serializable
enum class PtMode {
    STD,
}

/** How a search on a trip is anchored; [JI] starts from a journey ([SearchOnTripRequest.jid]). */
@Serializable
enum class SearchOnTripMode {
    JI,
}
