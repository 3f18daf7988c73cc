package talnolor

import kotlinx.serialization.Serializable

/**
 * An option group of a [ProductGroup] used as a filter: how it is shown, its flags and position,
 * and its filters ([filterIds], indices into [CommonData.productGroups]).
 */
@Serializable
class ProductGroupEntry(
    val detail: FilterDetail? = null,
    val flags: Int = 0,
    val order: Int = 0,
    val filterIds: List<Int> = emptyList(),
)
