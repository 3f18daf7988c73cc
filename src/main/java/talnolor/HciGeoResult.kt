package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to an event location request: the [evtLocations] and the [common] lists they point
 * into (events in [CommonData.stops], locations in [CommonData.locations]).
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_EventLocGeoPos")
class HciGeoResult(
    val common: CommonData? = null,
    val evtLocations: List<EvtLocation> = emptyList(),
) : HCIServiceResult()

/**
 * An event at a location: the event ([stopId] in [CommonData.stops]), the location ([locIdx] in
 * [CommonData.locations]) and where exactly, as text ([coordText]) in the format [coordType].
 */
@Serializable
class EvtLocation(
    val stopId: Int = 0,
    val locIdx: Int = 0,
    val coordText: String? = null,
    val coordType: GeoFormat? = null,
)

/**
 * An event of the HCI model: its texts, [kind], whether it is delayed, its icon ([nameIdx] in
 * [CommonData.stopNames]), text reference ([refIdx] in [CommonData.commonRefs]) and [attributes]
 * (indices in [CommonData.commonInfos]).
 */
@Serializable
class HciEvent(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val kind: String? = null,
    val isDelayed: Boolean = false,
    val tag: String? = null,
    val label: String? = null,
    val nameIdx: Int = -1,
    val refIdx: Int = -1,
    val attributes: List<Int> = emptyList(),
)
