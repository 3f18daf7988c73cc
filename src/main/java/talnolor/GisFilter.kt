package talnolor

import kotlinx.serialization.Serializable

/**
 * A filter on the walking, cycling and driving parts of a search (sent as gisFltrL): what it looks
 * at, how it applies and its meta value.
 */
@Serializable
class GisFilter(
    var type: String,
    var mode: String,
    var meta: String? = null,
)
