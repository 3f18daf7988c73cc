package talnolor

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.model.Connection

/**
 * Interim list of the overview until its adapter `TripPlannerOverview` is in the build (replace it there and
 * delete this file): one row per connection of the selected group, departure and arrival time; a tap selects it.
 */
class ConnectionAdapter(
    private val context: Context,
    private val viewModel: ConnectionOverviewViewModel,
    lifecycleOwner: LifecycleOwner,
    private val showInterval: Boolean,
    private val connectionClickListener: ConnectionClickHandler,
    private val externalLinkClickListener: ConnectionOptionsHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var connections: List<Connection> = emptyList()

    init {
        viewModel.selectedGroupConnections.observe(lifecycleOwner) {
            connections = it?.connections.orEmpty()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = connections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val connection = connections[position]
        (holder.itemView as TextView).text = "${connection.departure.departureTime} – ${connection.arrival.arrivalTime}"
        holder.itemView.setOnClickListener {
            connectionClickListener.onConnectionClicked(viewModel.groupSelection.value?.id, connection)
        }
    }
}
