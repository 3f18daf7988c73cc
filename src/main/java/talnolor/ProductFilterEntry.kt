package talnolor

import kotlinx.serialization.Serializable

/**
 * One filter of a [ProductGroup]: its [id], whether it starts selected, and how it is shown.
 */
@Serializable
class ProductFilterEntry(
    val id: String? = null,
    val detail: ProductFilterDetail? = null,
    val defaultSelected: Boolean = false,
)
