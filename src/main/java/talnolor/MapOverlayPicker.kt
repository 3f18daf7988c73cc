package talnolor

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.pojo.MapMode
import de.talnolor.utils.GraphicUtils

/**
 * Supplies the map view model of a map overlay dialog lazily. [owner] names whose view model it is:
 * [OWNER_SELF] the fragment's own, [OWNER_PARENT] the one of the map screen that shows the dialog
 * (its parent fragment), so the dialog works on the state of that map.
 */
class ViewModelSupplier(private val owner: Int, private val fragment: Fragment) : () -> MapViewModel {
    override fun invoke(): MapViewModel {
        val host = if (owner == OWNER_PARENT) fragment.requireParentFragment() else fragment
        return MapViewModel.createForOwner(host, host.arguments)
    }

    companion object {
        const val OWNER_SELF = 0
        const val OWNER_PARENT = 1
    }
}

/**
 * Closes [dialog] when its finish button is clicked; with [mode] [ALLOW_STATE_LOSS] also after its
 * state was saved.
 */
class FinishClickListener(private val dialog: DialogFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mode == ALLOW_STATE_LOSS) dialog.dismissAllowingStateLoss() else dialog.dismiss()
    }

    companion object {
        const val DISMISS = 0
        const val ALLOW_STATE_LOSS = 1
    }
}

/** A map mode as the overlay picker lists it: its [id], [icon], [label] and whether it is the current mode. */
data class MapModeItem(val id: String, val icon: Int, val label: String, val selected: Boolean)

/** Modes are the same item when their ids match. */
object MapModeDiffCallback : DiffUtil.ItemCallback<MapModeItem>() {
    override fun areItemsTheSame(oldItem: MapModeItem, newItem: MapModeItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: MapModeItem, newItem: MapModeItem) = oldItem == newItem
}

/** Hands the item bound to [holder] at click time to [onItemClicked]; a holder without an item does nothing. */
class MapModeItemClickListener(
    private val onItemClicked: SelectMapModeAction,
    private val holder: MapModeSelectAdapter.MapModeViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.boundItem?.let { onItemClicked(it) }
    }
}

/** The id of the current map mode, null while none is set. */
class ModeLiveDataMapper : (MapMode?) -> String? {
    override fun invoke(mode: MapMode?): String? = mode?.id
}

/**
 * Lists the modes of the map configuration in [adapter], the one with the current mode id selected.
 * The icon of a mode is the drawable `haf_map_mode_<id>`. A single mode offers no choice, so [list]
 * is shown only for two or more.
 */
class ModeObserverUpdater(
    private val adapter: MapModeSelectAdapter,
    private val owner: PopupTouchHelper,
    private val list: RecyclerView,
) : (String?) -> Unit {
    override fun invoke(currentModeId: String?) {
        val context = owner.requireContext()
        val items = owner.mapViewModel.configuration?.mapModes.orEmpty().map { mode ->
            MapModeItem(
                mode.id,
                GraphicUtils.getIconResIdByName(context, "haf_map_mode_" + mode.id.lowercase(), 0),
                mode.name ?: mode.id,
                mode.id == currentModeId,
            )
        }
        adapter.submitList(items)
        list.visibility = if (items.size > 1) View.VISIBLE else View.GONE
    }
}

/** The layer settings the user picked for the map: the network (route) map and the live map. */
data class PersistedMapSettings(val routeMap: Boolean = false, val liveMap: Boolean = false)

/** Whether the network map and the live map layers are switched on. */
data class MapLayerState(val networkMap: Boolean, val liveMap: Boolean)

/** Whether the walk circles layer is switched on. */
data class MapLayerSetting(val enabled: Boolean)

/**
 * Combines the layer settings and the mobility map state into the states of the picker's layer
 * switches; each part is null while its source has no value.
 */
class LayerStateMerger : (PersistedMapSettings?, MobilityMapState?) -> Pair<MapLayerState?, MapLayerSetting?> {
    override fun invoke(settings: PersistedMapSettings?, mobility: MobilityMapState?): Pair<MapLayerState?, MapLayerSetting?> =
        Pair(
            settings?.let { MapLayerState(it.routeMap, it.liveMap) },
            mobility?.let { MapLayerSetting(it.walkCirclesEnabled) },
        )
}
