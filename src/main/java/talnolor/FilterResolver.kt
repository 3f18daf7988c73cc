/*
 * Builds a tree of FilterNode objects from the product groups in CommonData, resolving each
 * group's child filter ids recursively. Results are memoized by group name, and a set of names on
 * the current path is passed down to reject cycles. createFilterNode turns a detail's widget type
 * into the matching FilterCondition kind, or null when the type is not recognized.
 */
package talnolor

import de.talnolor.model.FilterCondition
import de.talnolor.model.FilterGroup
import de.talnolor.model.FilterNode

class FilterResolver(val common: CommonData) {
    /**
     * Shared across calls, so a filter reached from several parents is built once and the same
     * node is reused.
     */
    val cache = mutableMapOf<String, FilterNode>()

    fun resolveFilter(filterId: Int, fidsInPath: Set<String>): FilterNode {
        val productGroup = common.productGroups[filterId]
        var fid = productGroup.name
        // A finished node is returned before the cycle check runs.
        cache[fid]?.let { return it }
        if (fid in fidsInPath) throw IllegalDataException("Circular reference detected for filter $fid", null)
        val detail = productGroup.detail?.let(::createFilterNode)
        val groups = productGroup.entries.map { group ->
            @Suppress("NAME_SHADOWING") val fidsInPath = FidPath.extend(fidsInPath, fid)
            FilterGroup(
                detail = group.detail?.let(::createFilterNode),
                flags = group.flags,
                order = group.order,
                children = group.filterIds.map { resolveFilter(it, fidsInPath) }
            )
        }
        // A node is cached only after all of its children resolve, so an ancestor still being
        // built is missed by the cache and caught by the path check.
        return FilterNode(fid, detail, groups).also { cache[fid] = it }
    }

    fun createFilterNode(detail: FilterDetail): FilterCondition? {
        // An out-of-range locationId gives a null locationName instead of throwing.
        val locationName = common.stopNames.getOrNull(detail.locationId)?.name
        return when (detail.widgetType) {
            WidgetType.CBOX -> FilterCondition.Checkbox(flags = 24, title = detail.firstLang, subtitle = detail.secondLang, locationName = locationName)
            WidgetType.LST -> FilterCondition.List(flags = 24, title = detail.firstLang, subtitle = detail.secondLang, locationName = locationName)
            WidgetType.RAD -> FilterCondition.Radio(flags = 24, title = detail.firstLang, subtitle = detail.secondLang, locationName = locationName)
            WidgetType.SWT -> FilterCondition.Switch(flags = 24, title = detail.firstLang, subtitle = detail.secondLang, locationName = locationName)
            WidgetType.U -> FilterCondition.Unknown(flags = 24, title = detail.firstLang, subtitle = detail.secondLang, locationName = locationName)
            else -> when (detail.widgetType.toString()) {
                "SLDR" -> FilterCondition.Slider(flags = 24, title = detail.firstLang, subtitle = detail.secondLang, locationName = locationName)
                "CHPL" -> FilterCondition.Choice(flags = 24, title = detail.firstLang, subtitle = detail.secondLang, locationName = locationName)
                "EXP" -> FilterCondition.Expression(max = detail.max, min = detail.min, title = detail.firstLang, subtitle = detail.secondLang, locationName = locationName)
                else -> null
            }
        }
    }
}
