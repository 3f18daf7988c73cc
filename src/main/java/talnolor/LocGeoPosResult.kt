package talnolor

import haf.LocationItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to a location request by position: the [locations] found and the [common] lists they
 * point into.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_LocGeoPos")
class LocGeoPosResult(
    val locations: List<@Serializable(with = LocationItem.HciLocationSerializer::class) LocationItem> = emptyList(),
    val common: CommonData? = null,
) : HCIServiceResult()
