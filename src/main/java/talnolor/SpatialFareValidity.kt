/*
 * Serializable fare-validity model whose fields use two-letter serial names. Every field has a
 * default, so absent keys decode to an empty list or null.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCISpatialFareValidity")
class SpatialFareValidity(@SerialName("VL") var validityLevels: List<Int> = emptyList(), @SerialName("DL") var levelLimit: Int? = null, @SerialName("DS") var dayLimit: Int? = null, @SerialName("OL") var outboundLimit: Int? = null, @SerialName("OS") var outboundSpan: Int? = null, @SerialName("RI") var returnLimit: Int? = null)
