/*
 * Startup task that builds a SearchRequestConfig from app settings and menu state, loads the
 * server configuration with it, and then loads the product filters. A progress dialog covers the
 * load only if it runs past the delay.
 */
package talnolor

import android.text.TextUtils
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.NavigationActionProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ServerInfoTask(activity: TalnolorBaseActivity) : BaseStartupTask(activity) {
    private val serverInfoKeysKey: String = "SERVER_INFO_KEYS"

    override suspend fun run() {
        val serverInfoKeys = getKeys()
        val config = SearchRequestConfig(
            serverInfoKeys,
            AppSettings.instance.getGroupMode() != MainConfig.GroupMode.UNGROUPED,
            NavigationActionProvider.getActionByTag("events") != null,
            AppSettings.instance.getBoolean("MAP_USE_SERVER_LAYERS", false),
            AppSettings.instance.isServerProductFilterEnabled() || AppSettings.instance.getBoolean("USE_SERVER_TRIP_SEARCH_OPTIONS", false)
        )
        // In grouped mode the product filters are reset before the config load; they are loaded
        // again at the end.
        if (config.isGrouped) {
            HciRepository.resetProductFilters()
        }

        // Shows a blocking progress dialog if the request takes longer than the delay
        val showDialog = CoroutineScope(activity.lifecycleScope.coroutineContext + Dispatchers.Main).launch {
            delay(DELAY_MILLIS)
            val dialog = AlertDialog.Builder(activity).apply {
                setCancelable(false)
                setView(ProgressBar(activity))
            }.create()
            dialog.show()
            // The dialog stays until the job is cancelled, and finally dismisses it when the
            // cancellation arrives.
            try {
                awaitCancellation()
            } finally {
                dialog.dismiss()
            }
        }
        ConfigSync.loadConfig(activity, config)
        // If this cancel comes before the 500 ms delay ends, no dialog is ever shown.
        showDialog.cancel()
        HciRepository.loadProductFilters(activity)
    }

    private fun getKeys(): List<String> {
        val settings = AppSettings.instance
        var result = emptyList<String>()
        // A missing or empty setting gives an empty list. For example, "a,b" splits into [a, b],
        // with no trimming of spaces.
        if (settings.hasKey(serverInfoKeysKey) && !TextUtils.isEmpty(settings.getString(serverInfoKeysKey, null))) {
            val keys: String = settings.getString(serverInfoKeysKey, null)
            result = keys.split(",")
        }
        return result
    }

    companion object {
        private const val DELAY_MILLIS = 500L
    }
}
