package talnolor

import haf.LocationItem
import kotlinx.serialization.Serializable

/**
 * The shared lists of an HCI result that its other parts point into by index: product groups,
 * icons ([stopNames]), texts ([commonRefs]), network maps and map layers; locations, events
 * ([stops]), remarks ([commonInfos]), products ([productList]), map style templates, location
 * status entries, and the indoor floors ([lineInfos]), floor sections ([productInfos]) and their
 * views ([formats]).
 */
@Serializable
class CommonData(
    val productGroups: List<ProductGroup> = emptyList(),
    val stopNames: List<HciStopName> = emptyList(),
    val commonRefs: List<CommonRef> = emptyList(),
    val networkMaps: List<NetworkMapEntry> = emptyList(),
    val layers: List<HciMapLayer> = emptyList(),
    val locations: List<@Serializable(with = LocationItem.HciLocationSerializer::class) LocationItem> = emptyList(),
    val stops: List<HciEvent> = emptyList(),
    val commonInfos: List<CommonInfo> = emptyList(),
    val productList: List<HciProduct> = emptyList(),
    val mapStyleTemplates: List<HciStyleTemplate> = emptyList(),
    val statusEntries: List<HciStatusEntry> = emptyList(),
    val lineInfos: List<FloorPart> = emptyList(),
    val productInfos: List<FloorPart> = emptyList(),
    val formats: List<FloorView> = emptyList(),
)
