/*
 * Serializable service result holding common data, geo points, technical messages and an optional
 * mapLayX. The lists default to empty, and the other fields default to null.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_LocGeoReach")
class LocGeoReachResult(
    var common: CommonData? = null,
    var posL: List<GeoPoint> = emptyList(),
    var techMsgL: List<String> = emptyList(),
    var mapLayX: Int? = null
) : HCIServiceResult()
