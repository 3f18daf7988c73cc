/*
 * Builds geo-feature requests, sends each through executeSingle inherited from HciClient, and maps
 * the typed result into MapGeometry or Location2 objects. Both fetchGeoFeature and
 * fetchGeoPositions go through toMapGeometries, which decodes the Base64 GeoJSON entries that a
 * feature points to by index. Features refer to stop names, infos and GeoJSON only by index into
 * the response's shared common block, so every lookup uses getOrNull and quietly skips
 * out-of-range indices. A result of an unexpected type gives null or an empty list rather than an
 * error.
 */
package talnolor

import android.util.Base64
import de.talnolor.data.MapGeometry
import de.talnolor.model.BoundingBox
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import org.json.JSONObject

/**
 * A class to fetch geographic features from the TALNOLOR GeoFeatures endpoint.
 */
class GeoFeatureRepository(config: ApiConfiguration) : HciClient(config) {

    /**
     * Fetches information about a single geo feature specified by [id].
     * @return the [MapGeometry] or null if the response contains none
     */
    suspend fun fetchGeoFeature(id: String): MapGeometry? {
        val request = GeoFeatureDetailsRequest().apply {
            this.id = id
            extended = null
        }

        val response = executeSingle(request, RequestType.GEO_FEATURE_DETAILS)
        // A result of any other type becomes null here, so the method returns null instead of
        // failing.
        val featureDetails = response.result as? GeoFeatureDetailsResult

        // Only the first geometry is kept, so a feature with several resolvable map indices loses
        // the rest; with none, firstOrNull yields null.
        return featureDetails?.feature?.let {
            toMapGeometries(it, featureDetails.common).firstOrNull()
        }
    }

    /**
     * Fetches a list of geographic position information objects from the TALNOLOR geo feature endpoint.
     * The results will be enclosed in a bounding box specified by [boundingBox].
     */
    suspend fun fetchGeoPositions(
        boundingBox: BoundingBox,
        requestedQuery: String,
        provider: String? = null,
        locationFilter: RequestFilter? = null,
        geoFeatureType: GeoFeatureType? = null
    ): List<MapGeometry> {
        val request = GeoFeatureRequest().apply {
            geoSelect = GeoRectangle().apply {
                rect = LocationMapper.toLocationPair(boundingBox)
            }
            query = requestedQuery
            this.provider = provider
            // listOfNotNull turns an absent filter into an empty list rather than a list holding
            // null.
            this.locationFilters = listOfNotNull(locationFilter)
            // Only service area and traffic are mapped; any other type throws TalnolorException
            // before a request is sent.
            typeSelect = geoFeatureType?.let {
                val type = when (it) {
                    GeoFeatureType.SERVICE_AREA -> GeoTypeSelect.SERVICE_AREA
                    GeoFeatureType.TRAFFIC -> GeoTypeSelect.TRAFFIC
                    else -> throw TalnolorException(
                        "GeoFeatureType.${it.name} not supported by this HCI version.",
                        null
                    )
                }
                TypeSelectFilter().apply {
                    this.type = type
                }
            }
        }

        val response = executeSingle(request, RequestType.GEO_FEATURE_GEO_POS)
        // A missing or differently typed result ends the call with an empty list.
        val result = response.result as? GeoPositionsResult ?: return emptyList()

        val mapGeometries = arrayListOf<MapGeometry>()
        // Each feature adds zero or more geometries, ordered by feature and then by its map
        // indices.
        result.features.forEach {
            mapGeometries.addAll(toMapGeometries(it, result.common))
        }

        return mapGeometries
    }

    /**
     * Queries the rectangle spanned by from and to and flattens every feature's points into
     * Location2 entries that share that feature's name, stop icon and web view URL.
     */
    suspend fun fetchLocations(from: LocationRef, to: LocationRef, maxResults: Int): List<Location2> {
        val request = GeoFeatureRequest().apply {
            geoSelect = GeoRectangle().apply {
                rect = LocationMapper.toLocationPair(BoundingBox(from, to))
            }
            // Zero or a negative value leaves maxResults unset on the request.
            if (maxResults > 0)
                this.maxResults = maxResults
        }

        val response = executeSingle(request, RequestType.GEO_FEATURE_GEO_POS)
        val result = response.result as? GeoPositionsResult ?: return emptyList()

        return result.features.flatMap { feature ->
            val common = result.common
            // Null when there is no common data, the feature has no stopIndex, or the index is out
            // of range.
            val stopName = common?.let { commonInfo ->
                feature.stopIndex?.let { commonInfo.stopNames?.getOrNull(it) }
            }

            // The icon needs both common data and a resolved stop name; otherwise every location
            // from this feature gets no icon.
            val stopIcon = if (common != null && stopName != null) {
                StopIconMapper.toIcon(stopName, extended = null, common)
            } else {
                null
            }

            val webviewUrl = findWebViewUrl(feature, common)

            // One Location2 per point, so a feature without points adds nothing; a null feature
            // name becomes an empty string.
            feature.points.map {
                Location2(
                    name = feature.name ?: "",
                    coordinate = GeoPointMapper.toLocationRef(it),
                    icon = stopIcon,
                    webViewUrl = webviewUrl
                )
            }
        }
    }

    companion object {

        /**
         * Checks the feature's RES_GEO_FLY_WEB messages in order and returns the value of the
         * first referenced info whose key is WV_URL and type is WEBVIEW, skipping empty values;
         * returns null when common is null or nothing matches.
         */
        private fun findWebViewUrl(feature: GeoFeature, common: CommonData?): String? {
            return feature.messages
                .filter {
                    MessageType.RES_GEO_FLY_WEB in it.types
                }
                .firstNotNullOfOrNull { message ->
                    common?.infos?.getOrNull(message.infoIndex)
                        ?.takeIf {
                            it.key == "WV_URL" && it.type == "WEBVIEW"
                        }?.value?.takeIf {
                            it.isNotEmpty()
                        }
                }
        }

        /**
         * Each map index that resolves to a GeoJSON entry becomes one MapGeometry; out-of-range
         * indices, or a null common, add nothing. JSONObject throws JSONException if the decoded
         * text is not a JSON object.
         */
        private fun toMapGeometries(geoFeature: GeoFeature, common: CommonData?): List<MapGeometry> {
            val mapGeometries = arrayListOf<MapGeometry>()
            geoFeature.mapIndices.forEach { mapIndex ->
                common?.geoJson?.getOrNull(mapIndex)?.let {
                    val bytes = Base64.decode(it.data, Base64.DEFAULT)
                    // The decoded bytes are turned into text with the platform default charset.
                    val geoJson = String(bytes)
                    val jsonObject = JSONObject(geoJson)
                    // The URL and stop name depend only on the feature, so every geometry from one
                    // feature carries the same values.
                    val webviewUrl = findWebViewUrl(geoFeature, common)
                    val stopName = geoFeature.stopIndex?.let { stopIndex ->
                        common.stopNames?.getOrNull(stopIndex)?.name
                    }
                    mapGeometries.add(MapGeometry(geoFeature.id, jsonObject, geoFeature.name, webviewUrl, stopName))
                }
            }
            return mapGeometries
        }
    }
}
