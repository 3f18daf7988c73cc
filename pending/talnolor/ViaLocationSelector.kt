package talnolor

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import kotlinx.coroutines.launch

/**
 * Handles a selected via location: it is handed to [result] together with the first
 * via slot that is not set yet.
 */
class ViaLocationSelector(
    val viaStore: ViaStore,
    val scope: LifecycleOwner,
    val result: TalnolorActivity,
    val selectedLocation: SelectedLocation
) : Function2<Location2, Boolean, Unit> {

    override fun invoke(
        loc: Location2,
        wasMatched: Boolean
    ) {
        // The cast below requires the store to hold TalnolorRequestParams; any other type throws
        // ClassCastException.
        val requestParams = viaStore.requestParams

        // the first via that has not been set yet is the one to update
        val viaToUse =
            (0 until (requestParams as TalnolorRequestParams).viaCount).firstOrNull {
                // Slots are tried in index order, so the lowest empty via is chosen; null when
                // every via is set.
                requestParams.getViaLocation(it) == null
            }

        // A missing preference counts as STATION, so by default only stations may be used as vias.
        val forceStation = AppSettings.instance.getString(
            "CONNECTION_OPTIONS_VIAS_TYPE",
            "STATION"
        ) == "STATION"

        scope.lifecycleScope.launch {
            // The first argument is false when no slot is free, or when only stations are allowed
            // and the location is not one; the location is still passed so the activity can react.
            result.selectViaLocation(
                viaToUse != null && !(forceStation && loc.type != LocationType.STATION),
                selectedLocation,
                loc,
                viaToUse
            )
        }
    }

}
