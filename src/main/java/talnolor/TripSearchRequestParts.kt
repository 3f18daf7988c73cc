package talnolor

import kotlinx.serialization.Serializable

// Parts of a trip search request ([TripSearchRequest]) that the app sends empty or leaves out; no
// member of them is read or set, so they carry none.

/** A location the trip must avoid (sent in antiViaLocL). */
@Serializable
class AntiViaLoc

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
class GisPrefLocation

/** A filter on the journeys a trip may use (sent in jnyFltrL). */
@Serializable
class JnyFilter

/** A context to continue an earlier search from (sent as searchContext, outReconL, retReconL). */
@Serializable
class SearchContext

/** What tariff data to compute with the trips (sent as trfReq). */
@Serializable
class TrfReq

/** A location the trip must pass (sent in viaLocL). */
@Serializable
class ViaLoc

/** The change time profile of a trip search; [STD] is the standard one. */
@Serializable
enum class ChgTimeProfile {
    STD,
}

/** The public transport mode of a trip search; [STD] is the standard one. */
@Serializable
enum class PtType {
    STD,
}
