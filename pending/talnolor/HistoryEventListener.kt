/*
 * Both callbacks cast the same untyped target to a different type. An instance therefore works
 * only for the callback matching the object it was built with, and calling the other fails with a
 * ClassCastException.
 */
package talnolor

import de.talnolor.data.history.HistoryItem
import de.talnolor.positioning.LocationRequestResult
import de.talnolor.utils.livedata.postEvent

/**
 * Posts a selected history item to the event that matches the current activity state,
 * or reports why a location request failed.
 */
class HistoryEventListener(val target: Any) : FailureListener, HistoryList.OnItemClickListener {
    override fun onItemClick(item: HistoryItem) {
        val viewModel = target as HistoryScreenViewModel
        // Activity state ordinals fall into three groups: 0, then 1 to 3, then 4 to 6. Any other
        // ordinal throws NoWhenBranchMatchedException, and a null state fails the cast.
        when ((viewModel.activityState.value as MapActivityState).ordinal) {
            0 -> postEvent(
                viewModel.events().firstGroupItemEvent,
                item
            )
            1, 2, 3 -> postEvent(
                viewModel.events().secondGroupItemEvent,
                item
            )
            4, 5, 6 -> postEvent(
                viewModel.events().thirdGroupItemEvent,
                item
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onFailure(e: Exception) {
        val request = (target as LocationServiceProvider.Request.FailureHandler).parent
        request.reportError(
            when {
                // An enabled location service yields ERR_NOT_AVAILABLE, a disabled one
                // ERR_NO_PROVIDER.
                request.owner.isLocationServiceEnabled() -> LocationRequestResult.ErrorType.ERR_NOT_AVAILABLE
                else -> LocationRequestResult.ErrorType.ERR_NO_PROVIDER
            }
        )
    }
}
