package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The HCI client for geo features: the details of one feature (`GEO_FEATURE_DETAILS`).
 */
class HciGeoFeatureService(configuration: ApiConfiguration) : HciClient(configuration) {

    /** The feature [id] as the server details it, or null if its answer holds none. */
    suspend fun geoFeatureDetails(id: String): GeoFeatureDetailsResult? {
        val request = GeoFeatureDetailsRequest().apply { this.id = id }
        return executeSingle(request, RequestType.GEO_FEATURE_DETAILS).result as? GeoFeatureDetailsResult
    }
}

/** Asks for the details of the geo feature [id]; [extended] asks for its extended data. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_GeoFeatureDetails")
class GeoFeatureDetailsRequest : BaseRequest() {
    var id: String? = null
    var extended: Boolean? = null
}

/** The answer to a [GeoFeatureDetailsRequest]: the [feature] and the [common] lists it points into. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_GeoFeatureDetails")
class GeoFeatureDetailsResult(
    val common: CommonData? = null,
    val feature: GeoFeature? = null,
) : HCIServiceResult()
