package talnolor

import android.content.Context
import de.talnolor.model.Location2
import de.talnolor.model.StationTable2
import de.talnolor.model.StationTableEntry
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.FileNotFoundException

/**
 * The station-board source of the home-screen widgets: boards from the journey-planning server
 * ([HciStationTableRepository]), kept in a cache file of the app so a widget can be filled again
 * without asking the server.
 */
class StationBoardRepositoryProvider private constructor(private val context: Context) {

    /**
     * The board for [stationRequestParams]. With [CacheMode.LOAD] it is read from [cacheFile]
     * (null without one); with [CacheMode.STORE] it is loaded from the server and written to
     * [cacheFile].
     */
    suspend fun load(stationRequestParams: StationRequestParams, cacheMode: CacheMode, cacheFile: String): kotlin.Result<StationTable2?> =
        runCatching {
            val request = StationRequestMapping.toRequest(stationRequestParams)
            when (cacheMode) {
                CacheMode.LOAD -> readCache(cacheFile)?.let { cached ->
                    StationTable2(
                        StationTableRequest(cached.location ?: request.location, request.requestTime, cached.isDeparture),
                        cached.isDeparture,
                        cached.entries,
                        emptyList(),
                    )
                }
                CacheMode.STORE -> {
                    val board = HciStationTableRepository(HciServiceFactory.createConfiguration(context)).load(request)
                    val cached = CachedBoard(board.request.location, board.isDeparture, board.products)
                    context.openFileOutput(cacheFile, Context.MODE_PRIVATE).use {
                        it.write(json.encodeToString(CachedBoard.serializer(), cached).toByteArray())
                    }
                    board
                }
            }
        }

    private fun readCache(cacheFile: String): CachedBoard? =
        try {
            val text = context.openFileInput(cacheFile).use { String(it.readBytes()) }
            json.decodeFromString(CachedBoard.serializer(), text)
        } catch (e: FileNotFoundException) {
            null
        }

    /** What a cache file holds: the board's station, whether it lists departures, and its entries. */
    @Serializable
    private class CachedBoard(val location: Location2?, val isDeparture: Boolean, val entries: List<StationTableEntry>)

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** The widgets' board source for [context]. */
        @JvmStatic
        fun get(context: Context): StationBoardRepositoryProvider = StationBoardRepositoryProvider(context.applicationContext)
    }
}
