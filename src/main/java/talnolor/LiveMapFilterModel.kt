/*
 * Holds the live map's filter inputs and turns them into a bounding-box journey request, returning
 * the fetched journeys or an empty list. fetchFilteredResults intersects the classes of enabled
 * products with those of products within maxDistance, unless the selected journey or connection
 * lifts the product filter, then adds the optional station, connection, journey and filter-id
 * criteria. When no product is enabled at all, filterError receives a message id. Each State field
 * is the same ObservableValue object as its partner, not a copy.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.model.BoundingBox
import de.talnolor.model.Connection
import de.talnolor.model.FilterItem
import de.talnolor.model.Journey
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.model.Product
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class LiveMapFilterModel(val context: Context) {
    var request: FilterRequest? = null
    var maxDistance: Float? = null
    var origin: BoundingBox? = null
    var useFavourites: Boolean? = null
    var filterSettings: FilterSettings? = null
    var response: FilterResponse? = null
    var selection: LiveMapSelection? = null
    val repository: FilterRepository = FilterRepository()
    val filterFlag: ObservableValue<Boolean> = ObservableValue(false)
    val filterFlagState: ObservableValue<Boolean> = filterFlag
    /** The mobility map filter chosen for the live map, set from the filter picker. */
    var filter: MapFilter? = null

    init {
        AppConfig.instance
    }

    val filterMap: ObservableValue<Map<String, FilterItem>> = ObservableValue(emptyMap())
    val filterMapState: ObservableValue<Map<String, FilterItem>> = filterMap
    /** The resource id of the text that tells why nothing can be shown; 0 while there is none. */
    val filterError: ObservableValue<Int> = ObservableValue(0)
    val filterErrorState: ObservableValue<Int> = filterError

    /**
     * Returns an empty list when the intersection is empty, when origin is null, or when the
     * coroutine is no longer active; a failed fetch also yields an empty list through
     * getOrDefault.
     */
    suspend fun fetchFilteredResults(): List<*> {
        var filterProd: Product? = null
        val sett = filterSettings
        // a selected journey or connection may lift the product filter, depending on the request
        val showAll = sett != null &&
            ((sett.journey != null && sett.response?.request?.showAllForJourney == true) ||
                (sett.connection != null && sett.response?.request?.showAllForConnection == true))
        if (!showAll) {
            val sortedTagProductsWithNames = response?.products.orEmpty().filter { tag -> tag.enabled }
            var selectedProd = Product.NONE
            for (product in sortedTagProductsWithNames) {
                selectedProd = selectedProd.union(product.productClass)
            }
            // Without a maxDistance every product passes, because Float.MAX_VALUE bounds any
            // finite distance.
            val sortedTagProductsWithNames4 = response?.products.orEmpty().filter { tagProductWithName -> tagProductWithName.distance <= (maxDistance ?: Float.MAX_VALUE) }
            var filterProdFeeders = Product.NONE
            for (product4 in sortedTagProductsWithNames4) {
                filterProdFeeders = filterProdFeeders.union(product4.productClass)
            }
            // Example: enabled classes 0b0110 and nearby classes 0b0011 give 0b0010, the only
            // class allowed by both.
            val fixedListFilter = selectedProd.mask and filterProdFeeders.mask
            filterProd = Product(fixedListFilter.toUInt())
            // The error text is set only when nothing is enabled, not when enabled products are
            // merely out of range.
            if (filterProd.isEmpty) {
                if (selectedProd.isEmpty) {
                    val strID: Int = R.string.haf_error_livemap_check_filter
                    filterError.update(strID)
                }
                return emptyList<Any?>()
            }
        }
        val bbox = origin ?: return emptyList<Any?>()
        val options = response?.options
        val polysToLoad: Connection? = filterSettings?.connection
        val timeFilter: Journey? = filterSettings?.journey
        val req = request
        // The station filter needs the request to ask for it, either no opt-in or favourites on,
        // and a selection whose location is a station.
        val selectedStation: Location2? = if (req != null && req.filterBySelectedStation && (!req.stationFilterNeedsOptIn || useFavourites == true)) {
            val select = selection
            if (select?.location?.type == LocationType.STATION && select != null) select.location else null
        } else {
            null
        }
        // filterProd stays null when a journey or connection lifted the product filter.
        val rReq = JourneyBoundingBoxRequestParams(bbox, filterProd, options, connectionFilter = polysToLoad, journeyFilter = timeFilter, stationIdFilter = selectedStation?.extId, uicFilter = request?.filterId)

        // Checked just before the network call so a cancelled caller does not start a fetch.
        if (!coroutineContext.isActive) {
            return emptyList<Any?>()
        }

        val impl = JourneyServiceFactory.create(context)
        return impl.fetchJourneys(rReq).getOrDefault(emptyList())
    }
}
