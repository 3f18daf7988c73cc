package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.positioning.GeoFix
import de.talnolor.utils.AppUtils
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * The state of a location search: the typed text ([inputText]), the places the journey-planning
 * server matches to it ([suggestions], looked up with `LOC_MATCH`, near the device's position
 * when one is known), whether a lookup runs ([isLoading]) and the search's sources with the
 * permission each needs ([permissionStates]). Without [enableSearch] or offline ([isOnline]) no
 * lookup is made; an empty text clears the suggestions.
 */
class LocationSearchViewModel(
    context: Context?,
    private val isOnline: Boolean,
    private val enableSearch: Boolean,
    val allowCurrentPosition: Boolean,
    val allowMapSelection: Boolean,
    val showFavorites: Boolean,
) : BaseViewModel() {
    private val appContext = context?.applicationContext
    private val suggestionData = MutableLiveData<SearchResults>()
    private val inputData = MutableLiveData("")
    private val loadingData = MutableLiveData(false)
    private val events = MutableLiveData<Event<Unit>>()
    private var lookup: Job? = null

    /** The answer to the text [query]: the matched [locations], or the [error] message of a failed lookup. */
    class SearchResults(val query: String, val locations: List<Location2>, val error: String?)

    val suggestions: LiveData<SearchResults> = suggestionData
    val inputText: LiveData<String> = inputData
    val isLoading: LiveData<Boolean> = loadingData

    /** Requests to ask for the permissions the search's sources need. */
    val viewEvents: LiveData<Event<Unit>> = events

    /** The server's name matching, which uses the device's position to rank what it finds. */
    val matchProvider = SuggestionProvider { search(inputData.value.orEmpty()) }

    /** The sources of the suggestions by the permission they need. */
    val permissionStates: Map<SearchSources.PermissionType, SearchSources.Source> =
        mapOf(SearchSources.PermissionType.LOCATION to SearchSources.Source(matchProvider))

    init {
        matchProvider.isDisabled = !enableSearch || !isOnline
    }

    /** Takes [text] as the typed text and looks its places up. */
    fun setQuery(text: String) {
        if (text == inputData.value && suggestionData.value != null) return
        inputData.value = text
        search(text)
    }

    private fun search(text: String) {
        lookup?.cancel()
        val context = appContext
        if (text.isBlank() || matchProvider.isDisabled || context == null) {
            matchProvider.loading = false
            loadingData.value = false
            suggestionData.value = SearchResults(text, emptyList(), null)
            return
        }
        matchProvider.loading = true
        loadingData.value = true
        val position = matchProvider.position
        lookup = viewModelScope.launch {
            val query = MatchQuery(Location2(text.trim(), LocationType.UNKNOWN), ref = position?.point, accuracy = position?.accuracy?.toInt())
            val result = runCatching { RequestFactory.create(context).locationMatchSearch(query).getOrThrow() }
            ensureActive()
            matchProvider.loading = false
            loadingData.value = false
            suggestionData.value = SearchResults(
                text,
                result.getOrDefault(emptyList()),
                result.exceptionOrNull()?.let { it.message ?: it.toString() },
            )
        }
    }
}

/** The sources that feed a location search, and the permissions they need. */
object SearchSources {
    enum class PermissionType { LOCATION, CONTACTS }

    /** A source and its [provider]. */
    class Source(val provider: SuggestionProvider)
}

/**
 * A source of search suggestions that depends on the device's [position]: [reload] looks the
 * suggestions up again (for a new position); a disabled provider is left alone.
 */
class SuggestionProvider(private val onReload: () -> Unit) {
    var isDisabled = false
    var position: GeoFix? = null

    @Volatile
    internal var loading = false

    fun isLoading(): Boolean = loading

    fun reload() {
        AppUtils.runOnUiThread(Runnable(onReload))
    }
}
