package talnolor

import haf.LocationItem
import kotlinx.serialization.Serializable

/**
 * What a location match looks for: the [location] typed so far (its name, and its type), the
 * [field] compared, the location [filters], at most [limit] results (0: the server's own limit),
 * and further [options].
 */
@Serializable
class MatchInput {
    @Serializable(with = LocationItem.HciLocationSerializer::class)
    var location: LocationItem? = null
    var field: FieldType? = null
    var filters: List<RequestFilter> = emptyList()
    var limit: Int = 0
    var options: String? = null
}
