package talnolor

import de.talnolor.model.Product

/**
 * A search for locations by position: where ([location], searched when [hasLocation]), for which
 * [product] and [productMask] (negative: any) and [attributes], with the named location filters
 * ([filterNames], each encoded in [filterMap] or taken as an attribute), at most [maxResults]
 * (0: the server's limit), the request's graph ([mode]), sub-graph ([stopText]) and view
 * ([viewText]); [isTrip] keeps locations with the same lookup key apart.
 */
data class RequestWrapper(
    val location: LocationInput? = null,
    val hasLocation: Boolean = location != null,
    val isTrip: Boolean = false,
    val maxResults: Int = 0,
    val productMask: Int = -1,
    val product: Product? = null,
    val attributes: List<String> = emptyList(),
    val filterNames: Set<String> = emptySet(),
    val filterMap: Map<String, String> = emptyMap(),
    val mode: String? = null,
    val stopText: String? = null,
    val viewText: String? = null,
    val groupIds: Set<String> = emptySet(),
) {
    val hasFilters: Boolean
        get() = filterNames.isNotEmpty()

    companion object {
        /**
         * A copy of [wrapper] with the given filter names ([ids]) and their encoded filters
         * ([names]), group ids, product, graph ([layer]), sub-graph ([style]) and view ([name]);
         * a null value keeps the wrapper's own. The mask is the default mask of the caller's copy
         * and is not read.
         */
        @JvmStatic
        fun copy(
            wrapper: RequestWrapper,
            ids: Set<String>?,
            names: Map<String, String?>?,
            groupIds: Set<String>?,
            product: Product?,
            layer: String?,
            style: String?,
            name: String?,
            mask: Int,
        ): RequestWrapper = wrapper.copy(
            filterNames = ids ?: wrapper.filterNames,
            filterMap = names?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap() ?: wrapper.filterMap,
            groupIds = groupIds ?: wrapper.groupIds,
            product = product ?: wrapper.product,
            mode = layer ?: wrapper.mode,
            stopText = style ?: wrapper.stopText,
            viewText = name ?: wrapper.viewText,
        )
    }
}
