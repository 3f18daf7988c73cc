package talnolor

import android.content.Context
import de.talnolor.android.R
import kotlinx.serialization.json.Json

/**
 * The message containers of the app's screens by name ("StationBoardJourney",
 * "ConnectionDetailsHeader", ...), read from the raw resource haf_message_containers. Screens
 * share one [instance].
 */
class MessageContainerMap(context: Context) {

    private val containers: Map<String, MessageHolderConfig> =
        context.resources.openRawResource(R.raw.haf_message_containers).bufferedReader().use {
            json.decodeFromString(it.readText())
        }

    /**
     * The config of the named container, or null for a name the resource does not list.
     */
    fun getContainer(name: String): MessageHolderConfig? = containers[name]

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        @JvmStatic
        var instance: MessageContainerMap? = null

        @JvmStatic
        fun getInstance(context: Context): MessageContainerMap =
            instance ?: MessageContainerMap(context.applicationContext).also { instance = it }
    }
}
