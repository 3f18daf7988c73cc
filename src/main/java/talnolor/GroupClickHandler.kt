package talnolor

import androidx.core.os.bundleOf
import de.talnolor.maps.NetworkMapWorker
import de.talnolor.utils.JsonParcel

/**
 * A tap on a map of the network-map overview [screen]: a map that can be shown (downloaded, or
 * online) opens in the map screen; otherwise its archive is downloaded.
 */
class GroupClickHandler(private val screen: NetworkOverviewScreen) : (NetworkMap) -> Unit {
    override fun invoke(map: NetworkMap) {
        if (map.isDownloaded || !map.uri.isNullOrEmpty()) {
            val mapScreen = NetworkMapFragment()
            mapScreen.arguments = bundleOf(
                "EXTRA_NETWORK_MAP" to JsonParcel(JsonParcel.Payload.FromSerializableX(map, NetworkMap.serializer()))
            )
            screen.navigation.showViewTransition(mapScreen, 7)
        } else {
            NetworkMapWorker.enqueue(screen.requireContext(), map)
        }
    }
}
