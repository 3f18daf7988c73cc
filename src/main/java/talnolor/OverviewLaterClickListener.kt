package talnolor

import android.view.View
import de.talnolor.tracking.Webbug

class OverviewLaterClickListener(
    val overview: TreeAdapter.NodeViewHolder,
    val groupSelection: ConnectionOverviewViewModel) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        val overview = this.overview.boundItem()
        // Only group rows with a group id page forward; other rows and a missing pager do nothing.
        if (overview is TripPlannerOverview.KeyedNode) {
            overview.groupId?.let {
                (groupSelection.groupState.groupRepositories[it] as GroupEntry?)?.loadNext()
            }
        }
        // The event is tracked on every click, even when no pager was asked for later results.
        Webbug.trackEvent("tripplanner-overview-later-pressed")
    }
}
