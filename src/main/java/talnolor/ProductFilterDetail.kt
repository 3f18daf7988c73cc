package talnolor

import kotlinx.serialization.Serializable

/**
 * How a [ProductFilterEntry] is shown: its name, icon (index into [CommonData.stopNames]) and the
 * map zoom range it applies to.
 */
@Serializable
class ProductFilterDetail(
    val name: String? = null,
    val iconIndex: Int? = null,
    val minZoom: Int? = null,
    val maxZoom: Int? = null,
)
