package haf

import kotlinx.serialization.Serializable

/**
 * The weather at a location, as the HCI model sends it with an HCI location ([LocationItem]). No member of it is read.
 */
@Serializable
class WeatherInfo
