package talnolor

import kotlinx.serialization.Serializable

/**
 * One entry of the summary that a server with the "SNCF.1" extension adds to the journeys of a map
 * area ([JourneyGeoPosResult.summary]); the app reads none of its fields.
 */
@Serializable
class SummaryEntry
