/*
 * Keeps string-keyed request items for regions, stations and locations, and turns them into
 * LocationParams for a map. These three maps and pendingParams are mutable state shared by the
 * methods here. hasActiveItems reports whether any region or station item, or any location item
 * with a location or trip, remains. loadLocationParams first loads region results on the IO
 * dispatcher, then runs station and location searches through a RequestFactory.
 * applyRequestParameters and hasActiveItems each run a coroutine object on Dispatchers.Default
 * before returning.
 */
package talnolor

import android.content.Context
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.model.BoundingBox
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.MapDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MobilityMapProvider(
    context: Context,
    val mobilityMapConfiguration: MobilityMapConfiguration,
    val mobilityMapState: MobilityMapState,
    val bounds: BoundingBox,
    val density: Float
) {
    var overlay: MapDefinition? = null
    val appContext: Context = context.applicationContext
    final val stationItems = mutableMapOf<String, GeoFeatureSearchRequest>()
    final val locationItems = mutableMapOf<String, RequestWrapper>()
    var pendingParams = mutableListOf<Location2>()
    final val regionItems = mutableMapOf<String, RequestWrapper>()

    /**
     * The search area spans the bounds' lower-left and upper-right corners. density.toInt()
     * truncates, so 2.75 becomes 2.
     */
    fun buildViewport(): RequestWrapper {
        val min = LocationGeoPosSearchAreaBoundingBox(
            LocationRef(bounds.lowerLeft.latitude, bounds.lowerLeft.longitude),
            LocationRef(bounds.upperRight.latitude, bounds.upperRight.longitude)
        )
        return RequestWrapper(min, false, false, density.toInt())
    }

    suspend fun hasActiveItems(): Boolean {
        // The result is discarded. The item check below runs only after this block returns.
        withContext(Dispatchers.Default) {
            MobilityMapRequestCoroutine(this@MobilityMapProvider)
        }
        return regionItems.isNotEmpty() || stationItems.isNotEmpty() || locationItems.values.any { it.hasLocation || it.isTrip }
    }

    suspend fun loadLocationParams(): List<LocationParams> {
        // Replacing the list drops region results from an earlier call so they are not listed
        // twice.
        pendingParams = mutableListOf()
        // Regions load one after another, each on Dispatchers.IO. An exception here is not caught
        // by the runCatching below.
        for ((key, query) in regionItems) {
            val result = withContext(Dispatchers.IO) {
                loadRegionLocations(this@MobilityMapProvider, key, query)
            }
            pendingParams.addAll(result)
        }

        // Any exception thrown inside this block discards every result gathered so far and yields
        // an empty list.
        return runCatching {
            val items = mutableListOf<LocationParams>()
            val factory = RequestFactory.create(appContext)

            for (station in stationItems.values) {
                // A search whose result is a failure adds nothing, and the loop goes on to the
                // next item.
                val results = factory.geoFeatureSearch(station).getOrNull()
                if (results != null) {
                    for (r in results) {
                        items.add(LocationParams(r, 0, LocationParamsType.NORMAL))
                    }
                }
            }

            for (loc in locationItems.values) {
                val results = factory.locationGeoPosSearch(loc).getOrNull()
                if (results != null) {
                    for (r in results) {
                        items.add(LocationParams(r, 0, LocationParamsType.NORMAL))
                    }
                }
            }

            // Region results go last, so the list order is station results, then location results,
            // then region results.
            for (pending in pendingParams) {
                items.add(LocationParams(pending, 0, LocationParamsType.NORMAL))
            }

            items
        }.getOrElse {
            emptyList()
        }
    }

    /** The filter of the mobility map configuration with the filter id [id], if any. */
    fun findMobilityJourneyPart(id: String): MapFilter? =
        mobilityMapConfiguration.groups.firstNotNullOfOrNull { group -> group.filters.find { it.id == id } }

    /**
     * Adds the request of [group] to the request items, under its [filter]'s region or station
     * key, or under its product's group id (see [GroupRequestParamsCoroutine]).
     */
    suspend fun applyRequestParameters(group: RequestGroup, filter: MapFilter?) {
        @Suppress("UNCHECKED_CAST")
        val block = GroupRequestParamsCoroutine(group, filter, this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
        withContext(Dispatchers.Default, block)
    }

    companion object {
        @JvmStatic
        fun findByKey(providerState: MobilityMapProvider, key: String): MapFilterGroup? {
            return providerState.mobilityMapConfiguration.groups.find { item ->
                item.filters.any { filter -> filter.key == key }
            }
        }
    }
}
