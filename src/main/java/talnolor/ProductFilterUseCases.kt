package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.data.ProductFilter
import de.talnolor.data.ProductFilterOption
import de.talnolor.model.Product

/**
 * Which of the server's product filters (server info) each screen uses. A use case takes the filter
 * whose id the setting `PRODUCT_FILTER_ID_<use case>` names (by default the use case's own name),
 * else the one of [ProductFilterType.DEFAULT], else the first filter served.
 */
object ProductFilterUseCases {

    enum class ProductFilterType {
        DEFAULT,
        TRIP_SEARCH_OPTIONS,
        STB_OPTIONS,
        STB_REQUEST,
        STB_RESULT,
        STB_GROUPS,
        STB_NEARBY_HOME,
        LOCATION_INFO,
        MAP_LOCATIONS,
        MAP_LIVE_JOURNEYS,
    }

    private fun filterId(type: ProductFilterType): String =
        MainConfig.instance.getString("PRODUCT_FILTER_ID_${type.name}", type.name)

    /**
     * The server filter of the use case; null when none is served.
     */
    fun getFilter(filters: List<ProductFilter>, type: ProductFilterType): ProductFilter? =
        filters.firstOrNull { it.id == filterId(type) }
            ?: filters.firstOrNull { it.id == filterId(ProductFilterType.DEFAULT) }
            ?: filters.firstOrNull()

    /**
     * The filter of the use case among [filters]; without server filters one without options,
     * which stands for all products.
     */
    fun createProductFilter(context: Context, type: ProductFilterType, filters: List<ProductFilter>): ProductFilter =
        getFilter(filters, type) ?: ProductFilter(filterId(type), emptyList())

    /**
     * The products a filter selects at first: those of its options selected by default; all
     * products for a filter without options.
     */
    fun getDefaultProducts(filter: ProductFilter): Product =
        if (filter.options.isEmpty()) {
            Product.ALL
        } else {
            filter.options.filter { it.defaultSelected }.fold(Product.NONE) { products, option -> products.union(option.parseId()) }
        }

    /** The options of the use case's filter, from the filters the server sent. */
    @JvmStatic
    fun getProductFilters(context: Context, type: ProductFilterType): List<ProductFilterOption> =
        createProductFilter(context, type, HciRepository.productFilters.value.orEmpty()).options

    /** The options of the use case's filter that select any of [products]. */
    fun getFilterOptions(context: Context, type: ProductFilterType, products: Product, filters: List<ProductFilter>): List<ProductFilterOption> =
        createProductFilter(context, type, filters).options.filter { it.parseId().intersects(products) }
}
