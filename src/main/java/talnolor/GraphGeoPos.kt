/*
 * A serializable request with a ring radius, which must be assigned before use, and a flag
 * serialized as getAffPoly that defaults to false.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_GraphGeoPos")
class GraphGeoPos : BaseRequest() {
    lateinit var ring: RequestRadius

    @SerialName("getAffPoly")
    var affPolyEnabled: Boolean = false
}
