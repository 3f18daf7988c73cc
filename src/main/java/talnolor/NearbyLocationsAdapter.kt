/*
 * Shows each SmartLocation's title in a plain padded TextView row. Each bind gives the row a new
 * NearbyLocationClickListener built from its holder and location, and each holder keeps an
 * AdapterRef back to this adapter.
 */
package talnolor

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.data.history.SmartLocation

/**
 * Lists nearby locations; a tap on a row hands its location to [resultHandler] (see
 * NearbyLocationClickListener). Without a handler taps do nothing.
 */
class NearbyLocationsAdapter : RecyclerView.Adapter<NearbyLocationsAdapter.ItemHolder>() {

    @JvmField
    var resultHandler: ResultHandler? = null

    /**
     * Any new list redraws every row, because no per-item change is worked out.
     */
    var locations: List<SmartLocation> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = locations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }, AdapterRef(this))

    /**
     * The click listener is set again on every bind, so a recycled row never keeps the location it
     * showed before.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val location = locations[position]
        holder.text.text = location.title
        holder.itemView.setOnClickListener(NearbyLocationClickListener(holder, location))
    }

    class ItemHolder(val text: TextView, @JvmField val adapterRef: AdapterRef) : RecyclerView.ViewHolder(text)
}
