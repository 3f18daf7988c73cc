package talnolor

import haf.LocationItem
import kotlinx.serialization.Serializable

/**
 * What a location match looks for: the [location] typed so far (its name, and its type), the
 * [field] compared, and at most [limit] results (0: the server's own limit).
 */
@Serializable
class MatchInput {
    @Serializable(with = LocationItem.HciLocationSerializer::class)
    var location: LocationItem? = null
    var field: FieldType? = null
    var limit: Int = 0
}
