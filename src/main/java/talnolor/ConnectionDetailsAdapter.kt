/*
 * Shows each Connection in connections as a non-clickable ConnectionView header row with walk info
 * hidden and filling the parent. Rows are inflated in onCreateViewHolder and filled with their
 * connection in onBindViewHolder.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.ui.view.ConnectionView
import de.talnolor.utils.AppUtils

class ConnectionDetailsAdapter internal constructor(val context: Context) :
    androidx.recyclerview.widget.RecyclerView.Adapter<ConnectionDetailsAdapter.ConnectionDetailsViewHolder>() {

    /**
     * Backs every position. The adapter sends no change notifications itself, so whoever edits
     * this list must notify it.
     */
    val connections = ArrayList<Connection>()

    override fun getItemCount(): Int {
        return connections.size
    }

    private val rtl: Boolean = AppUtils.isRtl(context)

    override fun onBindViewHolder(holder: ConnectionDetailsViewHolder, position: Int) {
        val setItem = connections[position]

        val connectionView = holder.itemView as ConnectionView
        connectionView.setConnection(null,
        setItem,
        -1,
        false,
        null,
        "ConnectionDetailsHeaderInfo",
        null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectionDetailsViewHolder {
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.haf_view_connection_detail_head,
            parent,
            false
        ) as ConnectionView
        // Set once per created view, since these settings are the same for every row and survive
        // recycling.
        itemView.setWalkInfoVisible(false)
        itemView.isClickable = false
        // Replaces the params from inflation so each row matches the parent in both directions.
        itemView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ConnectionDetailsViewHolder(itemView)
    }

    class ConnectionDetailsViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)

    /** The section [sectionIndex] of [connection] in the details' list [adapter], for its partial search. */
    class SectionItem(val adapter: ConnectionSectionsAdapter, val connection: Connection, val sectionIndex: Int) :
        de.talnolor.ui.view.ProductLineView.PartialSearchListener
}
