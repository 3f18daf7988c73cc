/*
 * Turns a pair of layer state and layer setting into the list of layer toggles for the map menu.
 * It submits that list to the adapter and hides the group when the list is empty.
 */
package talnolor

import android.view.View
import androidx.constraintlayout.widget.Group
import de.talnolor.android.R
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.utils.GraphicUtils

internal class LiveMapMenuUpdater(
    val owner: PopupTouchHelper,
    val updater: MapLayerSelectAdapter,
    val group: Group
) : (Pair<MapLayerState?, MapLayerSetting?>) -> Unit {
    override fun invoke(value: Pair<MapLayerState?, MapLayerSetting?>) {
        val state = value.first
        val configuration = value.second
        // Entries keep a fixed order when present: network layer, live map, walk circles. A null
        // state leaves both layer switches off.
        val all: MutableList<MapLayerSettingModel> = ArrayList<MapLayerSettingModel>()
        val liveMapEntry: MapConfiguration? = owner.mapViewModel.getMapConfiguration()
        // The network layer is offered only when the map configuration defines one.
        if (liveMapEntry != null && liveMapEntry.getNetworkLayer() != null) {
            all.add(
                MapLayerSettingModel(
                    R.string.haf_livemap_network_layer,
                    R.drawable.haf_menu_netzplan_inactive,
                    "networkMap",
                    state != null && state.networkMap
                )
            )
        }

        // The == true check treats a missing LiveData value like false, so live map stays out
        // until availability is known.
        if
                (owner.mapViewModel.getLiveMapAvailable().value == true
            )
                all.add(
            MapLayerSettingModel(
                R.string.haf_livemap_show,
                R.drawable.haf_mapplanner_livemap_inactive,
                "liveMap",
                state != null && state.liveMap
            )
        )

        if (liveMapEntry != null) {
            // Walk circles need a configured and enabled entry. Their switch follows the setting's
            // enabled flag and is off when the setting is null.
            if (liveMapEntry.walkCircles != null && liveMapEntry.walkCircles!!.enabled) {
                all.add(
                    MapLayerSettingModel(
                        R.string.haf_map_walk_circle_switch,
                        GraphicUtils.getIconResIdByName(
                            owner.requireContext(), liveMapEntry.walkCircles?.iconName, 0
                        ),
                        "walkCircles",
                        configuration != null && configuration.enabled
                    )
                )
            }
        }
        updater.submitList(all)
        group.visibility = if (all.isEmpty()) View.GONE else View.VISIBLE
    }
}
