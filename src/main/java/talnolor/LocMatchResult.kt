package talnolor

import haf.LocationItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to a location match: the matching [result] locations, best first, and the [common]
 * lists they point into.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_LocMatch")
class LocMatchResult(
    val result: LocMatchResultData = LocMatchResultData(),
    val common: CommonData? = null,
) : HCIServiceResult()

/**
 * The locations found by a location match.
 */
@Serializable
class LocMatchResultData(
    val locations: List<@Serializable(with = LocationItem.HciLocationSerializer::class) LocationItem> = emptyList(),
)
