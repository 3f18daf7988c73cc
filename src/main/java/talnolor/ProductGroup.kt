package talnolor

import kotlinx.serialization.Serializable

/**
 * A named group of product filters offered by the server. Used as a filter of the filter tree it
 * also has its [detail] and option groups ([entries]).
 */
@Serializable
class ProductGroup(
    val name: String,
    val filters: List<ProductFilterEntry> = emptyList(),
    val detail: FilterDetail? = null,
    val entries: List<ProductGroupEntry> = emptyList(),
)
