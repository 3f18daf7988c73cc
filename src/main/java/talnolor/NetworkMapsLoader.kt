package talnolor

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Joins the active network maps with the loaded ones for the overview, and starts loading the
 * network maps while none are loaded.
 */
class NetworkMapsLoader(private val context: Context) : (List<NetworkMap>?, List<NetworkMap>?) -> Unit {
    override fun invoke(activeMaps: List<NetworkMap>?, maps: List<NetworkMap>?) {
        if (maps.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.IO).launch { NetworkMaps2.loadNetworkMaps(context.applicationContext) }
        }
    }
}
