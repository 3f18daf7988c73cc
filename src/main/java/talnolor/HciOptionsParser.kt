package talnolor

import java.io.InputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/**
 * Reads the HCI option handlers (`haf_hci_connection_options`): an object of HCI services, each an
 * object of request option keys and the [HciOptionHandler] that turns the option into request
 * filters. The handlers of the services in the whitelist are merged into one map by option key.
 */
object HciOptionsParser {
    private val json = Json { ignoreUnknownKeys = true }

    private val serializer = MapSerializer(String.serializer(), MapSerializer(String.serializer(), HciOptionHandler.serializer()))

    @OptIn(ExperimentalSerializationApi::class)
    fun parse(inputStream: InputStream, servicesWhitelist: Set<String>): Map<String, HciOptionHandler> {
        val services = json.decodeFromStream(serializer, inputStream)
        val handlers = LinkedHashMap<String, HciOptionHandler>()
        for ((service, serviceHandlers) in services) {
            if (service in servicesWhitelist) handlers.putAll(serviceHandlers)
        }
        return handlers
    }
}
