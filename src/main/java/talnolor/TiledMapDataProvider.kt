/*
 * Turns camera events into map items. It splits the visible bounds into Web Mercator tiles at a
 * rounded zoom, fetches each new tile's objects concurrently, and publishes one combined map data
 * value through getItems. attach starts a refresh on each camera event. refresh holds a mutex,
 * cancels the previous fetch scope, drops all held tiles when the zoom changes or force is set,
 * and fetches only tiles it does not yet hold. updateItems then rebuilds the item set from every
 * held tile, while reset cancels the scope and clears zoom, state and tiles.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.maps.data.MapData
import de.talnolor.maps.events.CameraEvent
import de.talnolor.model.BoundingBox
import de.talnolor.model.LocationRef
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.observeContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext
import kotlin.math.E
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.log
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

abstract class TiledMapDataProvider<BaseObjectType : Any, MapDataType : MapData>(
    private val cameraEvent: AndroidMutableContentLiveData<Event<CameraEvent>>
) : MapDataProvider<MapDataType>, MapDataItemFactory<BaseObjectType, MapDataType> {

    /**
     * Looked up by keyOf(item) in updateItems before falling back to fetchItem; emptied by reset
     * and on every zoom change.
     */
    private var state: Map<Any?, MapDataType> = emptyMap()
    /**
     * Scope of the tile fetches in flight; cancelled by reset and at the start of each refresh.
     */
    private var scope: CoroutineScope? = null
    /**
     * Zoom of the held tiles, rounded to two decimals by refresh; 0 after reset.
     */
    private var zoomLevel = 0f
    private val mutex = Mutex()

    /**
     * Tiles already fetched at zoomLevel. Tiles compare by x, y and zoom, so set difference finds
     * the new ones.
     */
    private var tiles = ArrayList<Tile<BaseObjectType>>()

    private val addedItems = AndroidMutableContentLiveData<Set<MapDataType>>()
    final override fun getItems(): AndroidMutableContentLiveData<Set<MapDataType>> = addedItems

    /**
     * Moves the east and south edges slightly inward, so a bound lying exactly on a tile edge does
     * not add the neighbouring column or row.
     */
    private val EPSILON = 1.0e-10

    /**
     * Reset data provider, cancel any running coroutines
     */
    final override fun reset() {
        scope?.cancel()
        zoomLevel = 0f
        state = emptyMap()
        tiles = ArrayList()
    }

    abstract suspend fun fetchTile(
        context: Context,
        bounds: BoundingBox,
        zoom: Float
    ): List<BaseObjectType>

    abstract fun createMapData(mapDataItems: List<MapDataType>): MapDataType

    /**
     * Gives the Web Mercator row for a latitude when there are y tiles per side, with rows growing
     * southward. At the equator sin is 0 and the log is 0, so with y = 4 the row is 2.
     */
    private fun latToTileY(y: Int, lat: Double): Int {
        val sin = sin(lat * PI / 180)
        return ((0.5 - log((1 + sin) / (1 - sin), E) / (4 * PI)) * y).toInt()
    }

    /**
     * Register for camera updates
     */
    override fun attach(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        onItemsAdded: (Set<MapDataType>) -> Unit,
        onItemsRemoved: (Set<MapDataType>) -> Unit
    ) {
        // Every camera event launches a non-forced refresh in the owner's lifecycle scope.
        observeContent(cameraEvent, lifecycleOwner) {
            lifecycleOwner.lifecycleScope.launch {
                refresh(context, false)
            }
        }
    }

    /**
     * Create wrapper for each tile in the provided bounding box at the provided zoom level
     */
    private fun computeTiles(bounds: BoundingBox): ArrayList<Tile<BaseObjectType>> {
        // The zoom is truncated to a whole level, giving n = 2^z tiles per side. For example, zoom
        // 3.7 gives z 3 and n 8, so longitude 0 maps to column (0 + 180) / 360 * 8 = 4.
        val z = zoomLevel.toInt()
        val n = 1 shl z
        val minX = (bounds.lowerLeft.longitude + 180.0) / 360 * n

        // The northern edge gives the smallest row.
        val minY = latToTileY(n, bounds.upperRight.latitude)
        val maxX = (bounds.upperRight.longitude - EPSILON + 180.0) / 360 * n

        val maxY = latToTileY(n, bounds.lowerLeft.latitude + EPSILON)

        val tiles = ArrayList<Tile<BaseObjectType>>()

        // Every column from minX to maxX is combined with every row from minY to maxY, both ends
        // included.
        for (x in minX.toInt()..maxX.toInt()) {
            tiles += (minY..maxY).map { y ->
                Tile<BaseObjectType>(
                    x,
                    y,
                    z,
                )
            }
        }

        return tiles
    }

    /**
     * Update items of all tiles
     */
    suspend fun updateItems(context: Context) {
        // Collects the objects of every held tile and turns each into map data, taking a cached
        // entry from state when one exists and fetchItem otherwise. The published set holds
        // exactly one combined value.
        val setOfEventLocations = mutableListOf<BaseObjectType>()
        tiles.forEach {
            setOfEventLocations.addAll(it.items)
        }
        addedItems.value = setOf(createMapData(setOfEventLocations.map {
            state[keyOf(it)] ?: fetchItem(it, context)
        }))
    }

    /**
     * Refresh currently visible tiles based on the latest camera event
     *
     * @param force Force refresh of all visible tiles
     */
    suspend fun refresh(context: Context, force: Boolean) {
        val event = cameraEvent.value?.peek()
        val bounds = event?.bounds?.let {
            // Bounds that BoundingBox.from rejects by throwing count as missing, and refresh then
            // returns without changes.
            runCatching {
                BoundingBox.from(it.toMutableList())
            }.getOrNull()
        }

        // Rounds the zoom to two decimals, so 12.3456 becomes 12.35 and tiny camera changes
        // compare equal.
        val zoom = event?.zoom?.let {
            (it.toFloat() * 100.0).roundToInt() / 100f
        }

        if (bounds == null || zoom == null) return

        // Only one refresh at a time may change tiles, state and scope.
        mutex.withLock {
            scope?.cancel()
            if (force || zoom != zoomLevel) {
                zoomLevel = zoom
                state = emptyMap()
                this.tiles.clear()
            }

            // Only tiles not already held are fetched.
            val tiles = computeTiles(bounds) - this.tiles.toSet()

            val fetchedTiles = ArrayList<Tile<BaseObjectType>>()

            // The fetch scope is built from the caller's coroutine context.
            scope = CoroutineScope(coroutineContext)

            val jobs: List<Job> = tiles.mapNotNull { tile ->
                scope?.launch {
                    tile.items = fetchTile(context, tile.bounds, zoom)
                    fetchedTiles += tile
                }
            }

            // Waits for every fetch before storing tiles, so updateItems sees only tiles whose
            // fetch has completed.
            jobs.joinAll()

            this.tiles.addAll(fetchedTiles)

            updateItems(context)
        }
    }

    /**
     * One tile at column x, row y and whole zoom level. Equality and hash use only these three, so
     * a tile with fetched items equals a fresh one at the same place.
     */
    internal class Tile<BaseObjectType>(
        private val x: Int,
        private val y: Int,
        private val zoom: Int
    ) {
        /**
         * Computed once, on first use, from the tile's edges. Columns x and x + 1 give west and
         * east, and rows y + 1 and y give south and north. At zoom 1, column 1 spans longitude 0
         * to 180.
         */
        val bounds: BoundingBox by lazy {
            fun tileXToLon(x: Int, z: Int) = x / z.toFloat() * 360 - 180

            val left = tileXToLon(x, 2.0.pow(zoom).toInt())
            val bottom = tileYToLat(y + 1, zoom)
            val right = tileXToLon(x + 1, 2.0.pow(zoom).toInt())
            val top = tileYToLat(y, zoom)

            fun bl() = LocationRef(bottom, left)

            fun tr() = LocationRef(top, right)

            BoundingBox(bl(), tr())
        }

        var items: List<BaseObjectType> = emptyList()

        /**
         * Inverse of the row mapping: 0.5 * (e^n - e^-n) is sinh(n), and its arctangent is the
         * latitude. Row 0 gives n = PI, about 85.05 degrees.
         */
        private fun tileYToLat(y: Int, zoom: Int): Float {
            val n = Math.PI - 2.0 * Math.PI * y / 2.0.pow(zoom.toDouble())
            return (180.0 / Math.PI * atan(0.5 * (exp(n) - exp(-n)))).toFloat()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Tile<*>

            if (x != other.x) return false
            if (y != other.y) return false
            if (zoom != other.zoom) return false

            return true
        }

        override fun hashCode(): Int {
            var result = x
            result = 31 * result + y
            result = 31 * result + zoom
            return result
        }
    }
}
