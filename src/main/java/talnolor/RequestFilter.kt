package talnolor

import kotlinx.serialization.Serializable

/**
 * A filter on the locations a search returns (sent as locFltrL): what it looks at, how the value
 * applies and the value.
 */
@Serializable
class RequestFilter(
    var type: FilterType,
    var mode: FilterMode? = null,
    var value: String? = null,
)

/**
 * What a [RequestFilter] looks at: location attributes (ATTRL, ATTRP), the location kinds
 * (C, I, P, S, T), a meta filter or products.
 */
@Serializable
enum class FilterType {
    ATTRL,
    ATTRP,
    C,
    I,
    META,
    P,
    PROD,
    S,
    T,
}

/** How a [RequestFilter] value applies: included, or as a bit mask. */
@Serializable
enum class FilterMode {
    BIT,
    INC,
}
