/*
 * Renders searchable, collapsible settings sections in Compose. SearchableList merges the caller's
 * providers with a fixed set, sorts them by header, filters them by the typed query and lays each
 * one out through Section, which unpacks a PropertyProvider into SectionWithHeader.
 * SectionWithHeader keeps a saveable expanded flag that SectionHeader toggles. Only while that
 * flag is true does Sections draw the body: the property rows, optional contextual content and an
 * optional footer.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.talnolor.android.nxtcomponents.R

/**
 * Lays out the body top to bottom with 8 dp gaps, skipping each of the three parts when its input
 * is empty or null, so an empty list with two null lambdas yields an empty column.
 */
@Composable
fun Sections(list: List<CyclingStateHolder<*>>, contextualContent: @Composable (() -> Unit)?, content: @Composable (() -> Unit)?) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (list.isNotEmpty()) {
            SectionItemList(list)
        }
        contextualContent?.invoke()
        // The dotted divider only separates two present parts; with just one of them, no divider
        // is drawn.
        if (contextualContent != null && content != null) {
            SectionDivider(DividerStyle.DOTTED)
        }
        if (content != null) {
            SectionFooter {
                content()
            }
        }
    }
}
/**
 * Reads the header text, property rows and both content slots from the provider and hands them on
 * unchanged.
 */
@Composable
fun Section(config: PropertyProvider) {
    SectionWithHeader(config.headerText, config.properties, config.ContextualContent(), config.Content())
}

@Composable
fun SectionWithHeader(
    headerText: String,
    list: List<CyclingStateHolder<*>>,
    contextualContent: @Composable (() -> Unit)?,
    content: @Composable (() -> Unit)?
) {
    // Starts expanded and, being saveable, keeps the collapsed or expanded choice when the state
    // is saved and restored.
    val expanded = rememberSaveable {
        mutableStateOf(true)
    }
    SectionHeader(headerText, expanded.value) {
        expanded.value = !expanded.value
    }
    // Collapsing removes the whole body from composition rather than hiding it.
    if (expanded.value) {
        Sections(list, contextualContent, content)
    }
}

/**
 * The whole row, at least 48 dp high, is the click target; the chevron shows collapse while
 * expanded and expand while collapsed.
 */
@Composable
fun SectionHeader(text: String, expanded: Boolean, onClick: () -> Unit) {
    Row (
        Modifier
            .heightIn(min = 48.dp)
            .clickable{ onClick() },
        verticalAlignment = Alignment.CenterVertically
    ){
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.text.primary,
            style = AppTheme.typography.text.body.regular.default.style,
        )
        Icon(
            painter = painterResource(
                id =
                if(expanded) R.drawable.nxt_chevron_collapse else R.drawable.nxt_chevron_expand),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 4.dp)
                .size(32.dp),
            tint = AppTheme.colors.text.primary,
        )
    }
}

/**
 * Shows the searchable list with the given space below it.
 */
@Composable
fun SectionsWithSpacing(
    list: List<PropertyProvider>,
    bottomPadding: Dp
) {
    SearchableList(list, null, bottomPadding)
}

@Composable
fun SearchableList(list: List<PropertyProvider>, modifier: Modifier.Companion?, bottomPadding: Dp) {
    Column(
        modifier = Modifier.padding(bottom = bottomPadding)
    ) {
        // Held with remember, so the query lives only as long as this composable stays in
        // composition.
        val searchText: MutableState<String> = remember { mutableStateOf("") }
        compoSearch.SearchField(
            value = searchText.value,
            onValueChange = { newValue ->
                searchText.value = newValue
            },
        )

        // Caller sections come first, then the fixed set. The concatenation does not drop
        // duplicates, and sortedBy is stable, so entries with equal headers keep that order.
        val allSections = (list + listOf(
            compoSlAdditionalSettings,
            compoDiLimitMax,
            compoRepetitionDay,
            compoRepetitionEndDate,
            compoRepetitionEndTime,
            compoDiSearchBounds,
            compoDiReference,
            compoAlertRouteMatch,
            compoDiStartTime,
            compoSlTrainNumber,
            compoDiLegStart,
            compoDiPeriodDate,
            compoDiPeriodStart,
            compoDiPeriodEnd,
            compoDiPeriodWeekdays,
            compoDiTime,
            compoDiFootPathMaxDuration,
            compoDiFootPathMaxDistance,
            compoDiTransChangeMinTime,
            compoDiTransChangeMinTimeBike,
            compoDiTransChangeTime,
            compoDiTransChangeMaxTime,
            compoDiPromote,
            compoDiRouteText,
            compoDiPriorities,
            compoDiFrequency,
            compoDiRouteIndex,
            compoDiAutomatic,
            compoHcHysteresis,
            compoDiSkipInitial,
            compoNotes.Compact,
            compoDiWalkSpeed,
            compoDiBikeCarriage,
            compoDiMaxChanges,
            compoDiDirectOnly,
            compoSearch,
            compoDiViaStop,
            compoDiAvoidStop,
            compoDiProducts,
            compoDiOperators,
            compoDiAccessibility,
            compoDiTariff,
            compoDiPassengers,
            compoDiRealtime,
            compoDiEconomic,
            compoDiGisProfile,
            compoDiParkRide,
            compoDiBikeRide,
            compoDiTaxi,
            compoDiSharing,
            compoDiCarPool,
            compoDiAttributes,
            compoDiZoom,
            compoDiMapLayers,
            compoDiLocation,
            compoDiHistory,
            compoNotes.Expanded,
            compoDiFavorites,
            compoDiDepartureBoard,
            compoDiArrivalBoard
        )).sortedBy { it.headerText }

        // Case-insensitive substring match on the header: an empty query matches every section,
        // and a query of "time" keeps any header containing "Time" or "TIME".
        val filteredList: List<PropertyProvider> = allSections.filter { section ->
            section.headerText.contains(searchText.value, ignoreCase = true)
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(AppTheme.surfaces.list.background, RectangleShape)
                .themedSurface(LocalSurfaceStyle.current, AppTheme.surfaces, 0)
                .padding(horizontal = 6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.Top)
        ) {
            // Each visible provider becomes one lazily composed section.
            items(filteredList) { section ->
                Section(section)
            }
        }
    }
}
