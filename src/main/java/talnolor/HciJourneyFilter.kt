package talnolor

import kotlinx.serialization.Serializable

/**
 * A journey filter of an [HciGroup]. No member of it is read.
 */
@Serializable
class HciJourneyFilter
