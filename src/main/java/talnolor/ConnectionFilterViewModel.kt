package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import de.talnolor.model.FilterNode
import de.talnolor.model.FilterOption
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ConnectionFilterViewModel : BaseViewModel() {
    init {
        // Must run before NetworkMapStorage is accessed in the property initialisers below, since
        // init blocks and initialisers execute in order.
        MapUtils.initialize()
    }
    val filterValues = MutableStateFlow<Map<String, Any>>(emptyMap())
    // children of the current filter, matching ones first
    val optionChipFilters: Flow<List<FilterOption>> = NetworkMapStorage.currentFilter
        .combine(filterValues) { root, values ->
            val (matching, others) = (root?.children() ?: emptyList()).partition { it.matches(values) }
            // partition keeps the original order inside each group, so matching chips come first
            // in their original order.
            matching + others
        }
    val selectedRootId = MutableStateFlow<String?>(null)
    /**
     * Emits null when the selected id is null or no longer among the current chips.
     */
    val rootFilter: Flow<FilterOption?> = optionChipFilters
        .combine(selectedRootId) { chips, rootId ->
            chips.firstOrNull { it.id == rootId }
        }

    /** Changes of the filter values, for those that apply them. */
    val updates = FilterUpdates()

    /** The filter values set now. */
    val activeFilters: LiveData<Map<String, Any>> = filterValues.asLiveData()

    /** The filters the server offers for the trip search: the children of all groups of its option tree. */
    val filters: Flow<List<FilterNode>> = HciRepository.tripSearchOptions.map { root ->
        root?.groups?.flatMap { it.children } ?: emptyList()
    }

    companion object {
        @JvmStatic
        fun removeWithChildren(filter: FilterOption, map: LinkedHashMap<String, FilterOption>) {
            map.remove(filter.id)

            for (child in filter.children()) {
                removeWithChildren(child, map)
            }
        }
    }
}
