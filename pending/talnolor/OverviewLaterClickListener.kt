package talnolor

import android.view.View
import de.talnolor.tracking.Webbug

class OverviewLaterClickListener(
    val overview: ConnectionOverviewAdapter.ItemHolder,
    val groupSelection: ConnectionOverviewViewModel) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        val overview = this.overview.boundItem()
        // Only group rows with a group id page forward; other rows and a missing pager do nothing.
        if (overview is ConnectionOverviewAdapter.GroupItem) {
            overview.groupId?.let {
                (groupSelection.groupState.pagers[it] as GroupPager?)?.requestLater()
            }
        }
        // The event is tracked on every click, even when no pager was asked for later results.
        Webbug.trackEvent("tripplanner-overview-later-pressed")
    }
}
