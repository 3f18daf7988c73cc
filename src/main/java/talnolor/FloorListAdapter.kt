package talnolor

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.maps.floorchooser.FloorChooserView
import de.talnolor.model.Floor

/**
 * The entries of a [FloorChooserView]: one per floor of [floors], showing its name, highest floor
 * first as in a lift; a tapped entry is told to [listener].
 */
class FloorListAdapter(private val listener: FloorChooserView.FloorListener) : RecyclerView.Adapter<FloorListAdapter.FloorViewHolder>() {

    /** The floors shown; after setting them call [notifyFloorsChanged]. */
    @JvmField
    var floors: List<Floor> = emptyList()

    private var shown: List<Floor> = emptyList()

    class FloorViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Shows the current [floors]. */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyFloorsChanged() {
        shown = floors.sortedByDescending { it.index }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloorViewHolder =
        FloorViewHolder(TextView(parent.context).apply { minHeight = (48 * resources.displayMetrics.density).toInt() })

    override fun onBindViewHolder(holder: FloorViewHolder, position: Int) {
        val floor = shown[position]
        holder.text.text = floor.name
        holder.text.setOnClickListener { listener.onFloorSelected(floor) }
    }

    override fun getItemCount(): Int = shown.size
}
