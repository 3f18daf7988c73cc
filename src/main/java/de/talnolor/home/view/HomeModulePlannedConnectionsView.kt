package de.talnolor.home.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.model.Connection
import de.talnolor.ui.history.view.ConnectionHistoryItemView
import talnolor.ConnectionArguments
import talnolor.ConnectionDetailsFragment
import talnolor.MapContextHolder
import talnolor.connectionOverviewViewModel

/** The planned connections module: a page for each trip the user saved; a tap shows its details. */
class HomeModulePlannedConnectionsView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    HomeModulePagerView(context, attrs, defStyleAttr) {
    @JvmField
    var fragment: FragmentActivity? = null
    @JvmField
    var mapContext: MapContextHolder? = null
    var adapter: PlannedAdapter? = null

    override fun bindLifecycle(owner: LifecycleOwner?, fragmentManager: FragmentManager?, viewLifecycleOwner: LifecycleOwner) {
        History.getStoredConnectionHistory().liveItems.observe(viewLifecycleOwner) { adapter?.setItems(it) }
    }

    private fun showDetails(connection: Connection) {
        val activity = fragment ?: return
        onContentClicked()
        activity.connectionOverviewViewModel().selectConnection(null, connection)
        val args = Bundle()
        ConnectionArguments.putConnection(args, activity, "de.talnolor.arguments.details.connection", connection)
        mapContext?.show(ConnectionDetailsFragment().apply { arguments = args }, 7)
    }

    inner class PlannedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<HistoryItem<Connection>> = emptyList()

        fun setItems(items: List<HistoryItem<Connection>>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ConnectionHistoryItemView(parent.context, null)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as ConnectionHistoryItemView).setHistoryItem(item, null)
            holder.itemView.setOnClickListener { showDetails(item.data) }
        }
    }
}
