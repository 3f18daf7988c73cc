package talnolor

import androidx.fragment.app.Fragment
import de.talnolor.model.FilterOption
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A change of the filter values: of one [filter], or of all of them when [all] is set (then without a filter). */
data class FilterUpdate(val filter: FilterOption?, val all: Boolean)

/** The changes of the filter values, handed to whoever collects [events]. */
class FilterUpdates {
    private val flow = MutableSharedFlow<FilterUpdate>(extraBufferCapacity = 16)

    val events: SharedFlow<FilterUpdate> get() = flow

    /** Hands out [update]; with no room left in the buffer the oldest waiting one is kept and this one dropped. */
    fun post(update: FilterUpdate) {
        flow.tryEmit(update)
    }
}

/** No filter value set. */
val EmptyFilterValues: Map<String, Any> = emptyMap()

/** A screen that is shown inside another and gives the one it is shown in. */
interface ParentFragmentProvider {
    fun requireParentFragment(): Fragment
}
