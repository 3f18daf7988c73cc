package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.LocationRef

/**
 * The HCI client for connection-side queries, made by [HciServiceFactory.createConnectionService].
 */
class QueryFactory(config: ApiConfiguration) : HciClient(config) {
    /** The geo features (`GEO_FEATURE_GEO_POS`) in the area between [upperLeft] and [lowerRight]. */
    suspend fun queryGeoFeatures(upperLeft: LocationRef, lowerRight: LocationRef, maxCount: Int): List<Location2> {
        val request = GeoRequest()
        request.boundingBox = GeoRect(GeoPoint(upperLeft.x, lowerRight.y), GeoPoint(lowerRight.x, upperLeft.y))
        val common = (executeSingle(request, RequestType.GEO_FEATURE_GEO_POS).result as? HciGeoResult)?.common ?: return emptyList()
        return common.locations.map { toLocation(it, common) }.let { if (maxCount > 0) it.take(maxCount) else it }
    }

    companion object {
        /** The request that a row's connection was found for. */
        @JvmStatic
        fun createQuery(params: ConnectionRequestParams): TalnolorRequestParams = params
    }
}
