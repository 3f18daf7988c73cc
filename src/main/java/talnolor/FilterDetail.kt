package talnolor

import kotlinx.serialization.Serializable

/**
 * How the server wants a filter shown: the [widgetType], its texts in the first and second
 * language, its icon ([locationId] into [CommonData.stopNames]) and, for value widgets, the range.
 */
@Serializable
class FilterDetail(
    val widgetType: WidgetType = WidgetType.U,
    val firstLang: String? = null,
    val secondLang: String? = null,
    val locationId: Int = -1,
    val max: Int? = null,
    val min: Int? = null,
)
