/*
 * Shows the stored connection history in a RecyclerView built in code. The adapter is fed by
 * observing the history's live list, and each emitted list replaces the previous one. A tap on a
 * row hands that row's connection to showDetails. showDetails selects the connection in the
 * activity's overview view model, packs it into the arguments of a new details fragment and
 * navigates there.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.model.Connection
import de.talnolor.ui.history.view.ConnectionHistoryItemView

/** The trips the user stored ("My trips"), one row each; a tap shows the trip's details. */
class SavedConnectionsScreen : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_saved_connections)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        val adapter = Adapter(::showDetails)
        list.adapter = adapter
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so a
        // recreated view registers one fresh observer instead of adding a second one to the old.
        History.getStoredConnectionHistory().liveItems.observe(viewLifecycleOwner) { adapter.setItems(it) }
        return list
    }

    /** Selects the trip, as the overview does, and shows its details. */
    private fun showDetails(connection: Connection) {
        requireActivity().connectionOverviewViewModel().selectConnection(null, connection)
        val args = Bundle()
        ConnectionArguments.putConnection(args, requireActivity(), "de.talnolor.arguments.details.connection", connection)
        FragmentUtils.getNavigation(this).show(ConnectionDetailsFragment().apply { arguments = args }, 7)
    }

    open class Adapter(private val onSelected: (Connection) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<HistoryItem<Connection>> = emptyList()

        fun setItems(items: List<HistoryItem<Connection>>) {
            this.items = items
            // No diff is computed, so every visible row is rebound on each update.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ConnectionHistoryItemView(parent.context, null)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A plain anonymous holder is enough because binding reads everything through
            // itemView.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as ConnectionHistoryItemView).setHistoryItem(item, null)
            // The listener is set again on every bind, so a recycled row always reports the
            // connection of the item it currently shows, not a previous one.
            holder.itemView.setOnClickListener { onSelected(item.data) }
        }
    }
}
