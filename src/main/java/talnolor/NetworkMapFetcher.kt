/*
 * Builds the list of network maps and a map of groups by name, inside a Result. Any failure
 * becomes a failed Result, including a missing server URL, a bad HTTP status or undecodable JSON.
 * Groups stored by NetworkMapSource come first. Only when none are stored is the group list
 * downloaded, with an HTTP client made for that one call.
 */
package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.data.NetworkMapGroup
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Loads the network maps: the groups the server info provides, else the group list that the
 * network-map server (`NETWORKMAP_SERVER_URL`) serves as JSON. Gives the maps and the groups by name.
 */
object NetworkMapFetcher {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun fetchMaps(context: Context): kotlin.Result<Pair<List<NetworkMap>, Map<String, NetworkMapGroup>>> = runCatching {
        val groups = NetworkMapSource.getGroups(context).value ?: download(
            MainConfig.instance.getString("NETWORKMAP_SERVER_URL", null)
                ?: throw IllegalStateException("no network-map server")
        )
        val tiles = context.getExternalFilesDir("tiles")
        // Each map of each group becomes one NetworkMap carrying its group's name. The hash and
        // the zipSize are each passed twice.
        val maps = groups.flatMap { group ->
            group.maps.map { map ->
                NetworkMap(
                    map.hash, map.hash, tiles, true, map.thumbnailUrl, map.tags, map.name, group.name, map.creator,
                    map.zipSize, map.zipSize, map.zipUri, map.uri, map.validFrom
                )
            }
        }
        // Groups that share a name collapse to the last of them.
        maps to groups.associateBy { it.name.toString() }
    }

    private suspend fun download(url: String): List<NetworkMapGroup> {
        val client = talnolorHttpClient { Http.config(this) }
        try {
            val response = client.get(url)
            if (!response.status.isSuccess()) {
                throw TileException(TileError(TileError.TileErrorKind.SERVER_ERROR, null, "HTTP ${response.status.value}"))
            }
            return json.decodeFromString(ListSerializer(NetworkMapGroup.serializer()), response.bodyAsText())
        } finally {
            // The client is closed after success and failure alike.
            client.close()
        }
    }
}
