package talnolor

import android.content.Context
import de.talnolor.app.AppPreferences
import de.talnolor.model.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Fetches the given location in a blocking manner and throws if fetching failed.
 */
fun resolveLocation(context: TalnolorActivity, l: Location): Location =
    runBlocking {
        // Blocks the calling thread until the fetch completes; any failure captured in the Result
        // is rethrown here.
        fetchLocation(l, context)
    }.getOrThrow()

/**
 * Fetches the details of the given location on the IO dispatcher.
 * Fails with [TileError.TileErrorKind.DEVICE_OFFLINE] while the app is in offline mode.
 */
suspend fun fetchLocation(
    l: Location, context: Context, flags: Int? = null, useTileMap: Boolean = true
): Result<Location> =
    if (AppPreferences.getInstance().isOfflineMode) {
        // Offline mode is checked before any dispatching, so no IO work is started while offline.
        Result.failure(
            TileException(TileError.TileErrorKind.DEVICE_OFFLINE, null)
        )
    } else {
        withContext(Dispatchers.IO) {
            // Exceptions from the tile facade are captured into a failed Result instead of
            // propagating.
            runCatching {
                if (useTileMap) {
                    tileFacade.locationDetail(l, flags)
                } else {
                    // With useTileMap false the lookup is given an empty tile map.
                    tileFacade.locationDetail(l, flags, tileFacade.emptyTileMap())
                }
            }
        }
    }
