package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.model.TariffFare
import de.talnolor.model.TariffGroup
import de.talnolor.tariff.TariffList
import de.talnolor.utils.getMessagesForContainer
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

    /** The config of the named container, see [getContainer]. */
    operator fun get(name: String): MessageHolderConfig? = getContainer(name)

    /**
     * The tariff a fare screen shows first: the tariff of [connection] when it has one, else the
     * tariff info boxes [tariffs].
     */
    fun getPrimaryTariff(tariffs: TariffList?, connection: Connection?): MessageHolder? =
        connection?.tariff ?: tariffs

    /** The tariff groups of [connection]'s tariff; none without a connection or tariff. */
    fun getTariffItems(connection: Connection?): List<TariffGroup> =
        connection?.tariff?.groups.orEmpty()

    /**
     * The messages of container [containerId] from [connection]'s tariff and from the tariff info
     * boxes [tariffs]; none for a null id.
     */
    fun getMessages(containerId: String?, connection: Connection?, tariffs: TariffList?): List<MessageItem> =
        getMessagesForContainer(connection?.tariff, containerId) + getMessagesForContainer(tariffs, containerId)

    /** The messages shown at [stop] in a stop list: those of its location, each in full. */
    fun getStopMessages(stop: TariffFare): List<MessageItem> =
        stop.location.messages.filter { it.type != MessageType.ICON }.map { MessageItemPresenter(it, MessageDisplayMode.FULL) }

    /** The info message shown beside [stop] in a stop list: the first icon message of its location; null without one. */
    fun getInfoMessage(stop: TariffFare): MessageItem? =
        stop.location.messages.firstOrNull { it.type == MessageType.ICON }?.let { MessageItemPresenter(it, MessageDisplayMode.ICON) }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        @JvmStatic
        var instance: MessageContainerMap? = null

        @JvmStatic
        fun getInstance(context: Context): MessageContainerMap =
            instance ?: MessageContainerMap(context.applicationContext).also { instance = it }
    }
}
