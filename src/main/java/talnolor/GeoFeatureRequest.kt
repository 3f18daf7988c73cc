/*
 * Serializable request for geo features around a position, registered under the given serial name,
 * with optional selection, filter, validity, paging and zoom settings.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_GeoFeatureGeoPos")
class GeoFeatureRequest : BaseRequest {
    var geoSelect: GeoSelect? = null
    /**
     * Serialized under the key locFltrL.
     */
    @SerialName("locFltrL")
    var locationFilters: List<RequestFilter> = emptyList()
    var typeSelect: TypeSelect? = null

    var validity: Validity? = null

    var maxResults: Int? = null
    var provider: String? = null
    var query: String? = null
    var zoom: Int? = null

    constructor() : super()
}
