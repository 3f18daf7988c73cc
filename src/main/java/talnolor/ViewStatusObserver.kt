/*
 * Mirrors loading status updates into the fragment. When loading ends, it clears the manual
 * refresh flag and stamps the refresh time. If the fragment has a context, it also launches
 * LoadingFinishedBlock in the fragment's lifecycle scope.
 */
package talnolor

import androidx.lifecycle.lifecycleScope
import de.talnolor.utils.DateTimeUtils
import kotlinx.coroutines.launch
import kotlin.Unit

class ViewStatusObserver(
    fragment: FragmentArgsFactory
) : Function1<LoadingStatus, Unit> {
    private val fragment: FragmentArgsFactory = fragment

    override fun invoke(status: LoadingStatus) {
        // Reference comparison; every status other than LOADING counts as finished.
        val isLoading = status === LoadingStatus.LOADING
        fragment.isLoading = isLoading

        if (!isLoading) {
            fragment.manualRefreshDone = false
            fragment.lastManualRefreshTime = DateTimeUtils.getCurrentTimeMillis()
            fragment.context?.let { context ->
                fragment.lifecycleScope.launch(block = LoadingFinishedBlock(context, null))
            }
        }

        fragment.swipeRefreshLayout?.isRefreshing =
            // Swipe refresh layout is only refreshing while data is loading and no manual refresh is done
            fragment.isLoading && !fragment.manualRefreshDone
    }
}
