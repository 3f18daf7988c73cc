/*
 * Mode 0 sets the task's bounding box and returns Unit, mode 1 tests for the last item index, and
 * any other mode copies the history item's request params with the layover wish cleared.
 */
package talnolor

import de.talnolor.data.history.HistoryItem
import de.talnolor.model.BoundingBox

/**
 * Shared implementation of several one-argument lambdas, selected by [mode]
 */
class DispatchFunction(val mode: Int, val target: Any): Function1<Any?, Any?> {
    override fun invoke(arg0: Any?): Any? {
        return when (mode) {
            0 -> {
                (target as AnimateLiveJourneysTask).boundingBox = arg0 as BoundingBox?
                Unit
            }
            // With five items, only argument 4 gives true.
            1 -> (arg0 as Int) == ((target as ItemListState).items.size - 1)
            else -> ((target as HistoryItem<*>).data as TalnolorRequestParams).copy(
                mittelbahnhofWishEasyRideLayover = null
            )
        }
    }
}
