package talnolor

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the network maps of the overview [screen] again.
 */
class RefreshCallback(private val screen: NetworkOverviewScreen) : Runnable {
    override fun run() {
        val context = screen.requireContext().applicationContext
        screen.lifecycleScope.launch(Dispatchers.IO) { NetworkMaps2.loadNetworkMaps(context) }
    }
}
