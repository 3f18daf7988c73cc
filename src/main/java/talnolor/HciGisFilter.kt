package talnolor

import kotlinx.serialization.Serializable

/**
 * A GIS filter of an [HciGroup]. No member of it is read.
 */
@Serializable
class HciGisFilter
