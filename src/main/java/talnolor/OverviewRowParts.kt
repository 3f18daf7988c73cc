package talnolor

import android.view.View
import android.widget.TextView
import de.talnolor.app.AppPreferences
import de.talnolor.tracking.Webbug

/** Shows the text view only when [visible] and it has a text. */
fun TextView.setVisibleForText(visible: Boolean) {
    visibility = if (visible && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
}

/** A tap on a connection row hands its connection and group to [listener]. */
class ConnectionItemClickListener(
    private val holder: TreeAdapter.NodeViewHolder,
    private val listener: ConnectionClickedListener,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (holder.boundItem() as? TripPlannerOverview.ConnectionNode)?.let { listener.onConnectionClicked(it.groupId, it.connection) }
    }
}

/** A tap on a group header opens or closes the group and keeps that choice. */
class GroupItemClickListener(
    private val holder: TreeAdapter.NodeViewHolder,
    private val viewModel: ConnectionOverviewViewModel,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val node = holder.boundItem() as? TripPlannerOverview.GroupNode ?: return
        node.isExpanded = !node.isExpanded
        AppPreferences.getInstance().setSubGroupVisible(node.childGroup.id, node.isExpanded)
        holder.bindingAdapter?.notifyDataSetChanged()
    }
}

/** Pages the row's group back to earlier connections. */
class EarlierClickListener(
    private val holder: TreeAdapter.NodeViewHolder,
    private val viewModel: ConnectionOverviewViewModel,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val node = holder.boundItem()
        if (node is TripPlannerOverview.KeyedNode) {
            node.groupId?.let { (viewModel.groupState.groupRepositories[it] as GroupEntry?)?.loadPrevious() }
        }
        Webbug.trackEvent("tripplanner-overview-earlier-pressed")
    }
}

/** Runs the search again (no offline timetable is in the build). */
class SearchOfflineClickListener(private val viewModel: ConnectionOverviewViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.requestParams.value?.let { viewModel.search(it, forceRefresh = true) }
    }
}

/** Whether the section is ridden on a public transport journey. */
fun de.talnolor.model.ProductItem.isPublicTransport(): Boolean = this is de.talnolor.model.Connection2

/** Fills the adapter with the selected group's rows: earlier button, its connections (or its no-connection text), later button. */
class OverviewRowsObserver(
    private val adapter: TripPlannerOverview,
    private val viewModel: ConnectionOverviewViewModel,
) : (de.talnolor.model.ConnectionGroup) -> Unit {
    override fun invoke(group: de.talnolor.model.ConnectionGroup) {
        val groupId = viewModel.groupSelection.value?.id ?: return
        val params = viewModel.requestParams.value
        adapter.root.children.clear()
        // 6 and 10: TripPlannerOverview's TYPE_SCROLLER_TOP and TYPE_SCROLLER_BOTTOM
        adapter.root.children.add(TripPlannerOverview.ScrollButtonsNode(6, groupId, true))
        group.forEach { adapter.root.children.add(TripPlannerOverview.ConnectionNode(groupId, it, params, false, false, null, null)) }
        // Every search of the group came back without a trip: the group's text says so, else the app's own.
        if (group.isEmpty() && group.configuration.requestIds.all { group.results[it]?.run { status == LoadState.Status.COMPLETE && connection != null } == true }) {
            val text = viewModel.groupSelection.value?.noConnectionErrorText ?: viewModel.application!!.getString(de.talnolor.android.R.string.haf_no_connection)
            adapter.root.children.add(TripPlannerOverview.MessageNode(text, groupId))
        }
        adapter.root.children.add(TripPlannerOverview.ScrollButtonsNode(10, groupId, true))
        adapter.notifyDataSetChanged()
    }
}
