package talnolor

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the journey-planning server address stored on the device (preferences "HCI_URL_STORAGE",
 * key "HCI_URL"), off the main thread. Null when none is stored, so the configured HCI_URL applies.
 */
class StoredHciUrlLoader(private val context: Context) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = withContext(Dispatchers.IO) {
        context.getSharedPreferences("HCI_URL_STORAGE", Context.MODE_PRIVATE).getString("HCI_URL", null)
    }
}
