package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The location search request (`LOC_SEARCH`): the locations matching the [filters], by meta
 * filter ([metaSearch]) or all of them ([all]), named like [name], at most [maxCount] (unset: the
 * server's own count).
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_LocSearch")
class SearchRequest(
    val filters: List<RequestFilter>?,
    val metaSearch: Boolean,
    val all: Boolean,
    val name: String?,
) : BaseRequest() {
    var maxCount: Int? = null
}
