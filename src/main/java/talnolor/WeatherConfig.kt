package talnolor

import kotlinx.serialization.Serializable

/**
 * The weather configuration of the server info. No member of it is read.
 */
@Serializable
class WeatherConfig
