package talnolor

import androidx.work.Configuration
import androidx.work.WorkManager
import de.talnolor.app.MainConfig

/**
 * Makes sure WorkManager is set up before screens ask it for work states (the application sets it
 * up at its start); else it is set up here with the default configuration.
 */
object WorkStateInitializer {
    @JvmStatic
    fun ensureInitialized() {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(MainConfig.instance.context, Configuration.Builder().build())
        }
    }
}
