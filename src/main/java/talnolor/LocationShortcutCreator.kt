package talnolor

import android.content.Context
import de.talnolor.data.history.SmartLocation

/** Makes the launcher shortcut to a location: records the use of its candidate and updates the dynamic shortcuts. */
class LocationShortcutCreator(private val context: Context) {
    suspend fun create(location: SmartLocation) {
        HistoryRepositoryHolder(context).addLocationShortcut(location)
    }
}
