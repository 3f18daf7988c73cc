package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The location request by position (`LOC_GEO_POS`): the locations in a [boundingBox], around a
 * [coordinate] or within a [radius], optionally matching [searchName], the [productMask] and the
 * [filters], at most [maxResults] (unset: the server's own limit).
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_LocGeoPos")
class RequestConfig(var searchName: String?) : BaseRequest() {
    var boundingBox: GeoRect? = null
    var coordinate: GeoPoint? = null
    var radius: RequestRadius? = null
    var productMask: Int? = null
    var filters: List<RequestFilter> = emptyList()
    var attributeSearch: Boolean = false
    var metaSearch: Boolean = false
    var maxResults: Int? = null
}

/**
 * A circle around [center] for a [RequestConfig]: its [radius] in metres and the search [mode].
 */
@Serializable
class RequestRadius {
    var center: GeoPoint? = null
    var radius: Int = 0
    var mode: Int = 0
}
