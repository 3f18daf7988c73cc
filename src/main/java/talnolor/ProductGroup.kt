package talnolor

import kotlinx.serialization.Serializable

/**
 * A named group of product filters offered by the server.
 */
@Serializable
class ProductGroup(
    val name: String,
    val filters: List<ProductFilterEntry> = emptyList(),
)
