package de.talnolor.maps.floorchooser

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.model.Floor
import talnolor.FloorListAdapter

/**
 * The floor chooser of an indoor map: a column with an entry for each of the map's floors
 * ([MapViewModel.floors], handed to [floorAdapter] by the observer of the floors); a tapped entry
 * is told to the [FloorListener].
 */
@SuppressLint("ViewConstructor")
class FloorChooserView(
    context: Context,
    @JvmField val viewModel: MapViewModel,
    listener: FloorListener,
) : RecyclerView(context) {

    /** Told of the floor the user picks. */
    fun interface FloorListener {
        fun onFloorSelected(floor: Floor?)
    }

    @JvmField
    val floorAdapter = FloorListAdapter(listener)

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = floorAdapter
    }
}
