/*
 * Builds a Compose filter panel from a tree of FilterNode items: a scrolling list hands each node
 * to ProductFilterRow, which picks a widget by the node's FilterType. Each widget reads its value
 * from the shared key-to-Int map and reports edits only through onValueChange(key, value), so the
 * caller owns the state and must recompose with a new map. Group and choice nodes sit inside
 * ExpandableProductItem, whose header shows a summary line and whose body shows only while its
 * expanded flag is true.
 */
package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import de.talnolor.android.R
import de.talnolor.model.FilterNode
import de.talnolor.model.FilterType
import de.talnolor.utils.GraphicUtils

@Composable
fun ExpandableProductItem(
    scope: ColumnScope,
    item: FilterNode,
    subtitle: String?,
    content: @Composable ColumnScope.() -> Unit
) {
    // Remembered per call site, so the flag survives recomposition but starts collapsed again when
    // the item re-enters composition; HeaderContent gets the state itself so it can flip it.
    val expanded = remember { mutableStateOf(false) }
    scope.WrapperLvl4(0L) {
        HeaderContent(item, subtitle, expanded)
    }
    scope.AnimatedVisibility(
        expanded.value
    ) {
        ExpandedContent(
            scope,
            content
        )
    }
}

@Composable
fun ProductFilterList(list: ArrayList<FilterNode>, map: Map<String, Int>, onValueChange: (String, Int) -> Unit) {
    ContentColumn(androidx.compose.foundation.layout.f.b.verticalScroll(rememberScrollState(), true)) {
        ProductFilterListContent(
            list,
            map,
            onValueChange
        )
    }
}

@Composable
fun ProductFilterRow(
    scope: ColumnScope,
    item: FilterNode,
    map: Map<String, Int>,
    onValueChange: (String, Int) -> Unit
) {
    // A type that matches no branch, including null, renders nothing; Toggle and Checkbox differ
    // only in style.
    val type = item.type
    val key = item.key
    if (type is FilterType.Toggle) {
        ProductCheckbox(
            scope,
            item,
            count = map[key],
            onValueChange = onValueChange
        )
    } else if (type is FilterType.Checkbox) {
        ProductCheckbox(
            scope,
            item,
            ProductToggleStyle.CHECKBOX,
            map[key],
            onValueChange
        )
    } else if (type is FilterType.ProductGroup) {
        // Group nodes get the whole map because each child reads its own key.
        MapboxBottomsheet4(
            scope,
            item,
            map,
            onValueChange
        )
    } else if (type is FilterType.SingleChoice) {
        ProductGroupItems(
            scope,
            item,
            map[key],
            onValueChange
        )
    } else if (type is FilterType.IndexedChoice) {
        ProductGroupWithCount(
            scope,
            item,
            map[key],
            onValueChange
        )
    }
}

@Composable
fun ProductCheckbox(
    scope: ColumnScope,
    item: FilterNode,
    style: ProductToggleStyle = ProductToggleStyle.TOGGLE,
    count: Int?,
    onValueChange: (String, Int) -> Unit
) {
    scope.WrapperLvl4(0L) {
        val type = item.type
        val title = type?.name ?: ""
        val iconType = item.type
        val icon = if (iconType != null) loadProductIcon(iconType) else null
        // Only a resolved value of exactly 1 shows as checked; 0, null or any other number shows
        // unchecked.
        val checked = item.resolveValue(count) == 1
        // Rebuilt only when item or onValueChange changes; it maps the Boolean back to 1 or 0
        // under the node's key.
        val onCheckedChange = remember(item, onValueChange) {
            { isChecked: Boolean -> onValueChange(item.key, if (isChecked) 1 else 0) }
        }
        ProductToggleItem(
            icon = icon,
            text = title,
            checked = checked,
            style = style,
            onCheckedChange = onCheckedChange
        )
    }
}

@Composable
fun MapboxBottomsheet4(
    scope: ColumnScope,
    item: FilterNode,
    map: Map<String, Int>,
    onValueChange: (String, Int) -> Unit
) {
    // Only Checkbox and Toggle children take part; other child types appear neither in the summary
    // nor in the rows.
    val children = item.children
    val list = ArrayList<FilterNode>()
    for (child in children) {
        val type = child.type
        if ((type is FilterType.Checkbox) || (type is FilterType.Toggle)) {
            list.add(child)
        }
    }
    val selected = ArrayList<FilterNode>()
    for (child in list) {
        val value = child.resolveValue(map[child.key])
        if (value != null && value == 1) {
            selected.add(child)
        }
    }
    val selectedCount = selected.size
    // With no eligible children both sizes are 0, so the "all" text wins before the "none" branch
    // is reached.
    val description = if (selectedCount == list.size) {
        resourceString(R.string.nxt_product_description_all)
    } else if (selectedCount != 0) {
        val unselected = list.minus(selected.toSet())
        val selectedNames = ArrayList<String>()
        for (node in selected) {
            val type = node.type
            val name = type?.name
            if (name != null) {
                selectedNames.add(name)
            }
        }
        val onlyText = formattedResourceString(
            R.string.nxt_product_description_only,
            selectedNames.joinToString(", ")
        )
        val unselectedNames = ArrayList<String>()
        for (node in unselected) {
            val type = node.type
            val name = type?.name
            if (name != null) {
                unselectedNames.add(name)
            }
        }
        // Children without a type name are left out of both lists. Example: with five children and
        // four selected, "only" names four and "all except" names one, so the latter is usually
        // shorter; on equal length "all except" is shown.
        val allExceptText = formattedResourceString(
            R.string.nxt_product_description_all_except,
            unselectedNames.joinToString(", ")
        )
        // the shorter of both descriptions is shown
        if (onlyText.length >= allExceptText.length) allExceptText else onlyText
    } else {
        resourceString(R.string.nxt_product_description_none)
    }
    ExpandableProductItem(
        scope,
        item,
        description
    ) {
        // The group list appears only for two or more children, and each child still gets its own
        // row through ProductFilterRow.
        if (list.size > 1) {
            WrapperLvl4(0L) {
                ProductGroupList(onValueChange, list, map)
            }
        }
        val rowCount = list.size
        for (i in 0..<rowCount) {
            ProductFilterRow(
                this,
                list.get(i),
                map,
                onValueChange
            )
        }
    }
}

@Composable
fun ProductGroupItems(
    scope: ColumnScope,
    item: FilterNode,
    value: Int?,
    onValueChange: (String, Int) -> Unit
) {
    // The subtitle is the name of the option matching the stored value, or null when none matches.
    val option = item.findOption(value)
    val type = option?.type
    val title = type?.name
    ExpandableProductItem(
        scope,
        item,
        title
    ) {
        item.options.forEachIndexed { index, entry ->
            WrapperLvl4(0L) {
                RadioButtonContent(
                    entry,
                    index,
                    item,
                    value,
                    onValueChange
                )
            }
        }
    }
}

@Composable
fun ProductGroupWithCount(
    scope: ColumnScope,
    item: FilterNode,
    value: Int?,
    onValueChange: (String, Int) -> Unit
) {
    val option = item.findOption(value)
    val type = option?.type
    val title = type?.name
    ExpandableProductItem(
        scope,
        item,
        title
    ) {
        val options = item.options
        // A value that doesn't resolve falls back to index 0, so the first option shows as
        // selected.
        val selectedIndex = item.resolveValue(value) ?: 0
        WrapperLvl4(0L) {
            GroupCountItems(
                selectedIndex,
                options,
                onValueChange,
                item
            )
        }
    }
}

@Composable
fun loadProductIcon(type: FilterType): Icon2? {
    val resourceName = type.iconName
    // Looks up a drawable under the nxt_ prefix, e.g. iconName "bio" becomes "nxt_bio".
    val resId = if (resourceName == null) null else GraphicUtils.getDrawableResByName(
        LocalContext.current,
        "nxt_$resourceName"
    )
    // an id of 0 means no drawable with that name exists
    return if (resId == null || resId == 0) null else ImageResources.load(resId)
}
