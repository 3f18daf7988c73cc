package talnolor

import kotlinx.serialization.Serializable

/**
 * The shared lists of an HCI result that its other parts point into by index: product groups,
 * icons ([stopNames]), texts ([commonRefs]), network maps and map layers.
 */
@Serializable
class CommonData(
    val productGroups: List<ProductGroup> = emptyList(),
    val stopNames: List<HciStopName> = emptyList(),
    val commonRefs: List<CommonRef> = emptyList(),
    val networkMaps: List<NetworkMapEntry> = emptyList(),
    val layers: List<HciMapLayer> = emptyList(),
)
