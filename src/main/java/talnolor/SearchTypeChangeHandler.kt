/*
 * Reacts to a search type change on a ConnectionRequestFragment. It toggles drag mode on the input
 * layout and tracks the map screen. For "map" with expandingMap set, it builds a
 * MapSheetController, attaches the map fragment and stores the returned helper on the fragment.
 * Map layers are then shown only for "map".
 */
package talnolor

import android.view.View
import de.talnolor.android.R
import de.talnolor.map.viewmodel.StationSetterListener
import de.talnolor.map.viewmodel.postValueOnUiThread
import de.talnolor.tracking.Webbug
import de.talnolor.utils.AppUtils

class SearchTypeChangeHandler(val fragment: ConnectionRequestFragment) : (String) -> Unit {

    override fun invoke(searchType: String) {
        val dragAndDropLayout = fragment.dragAndDropLayout
        if (dragAndDropLayout != null) {
            val inputLayout = dragAndDropLayout
            inputLayout.dragModeEnabled = searchType == "drag_and_drop"
            // Invalidation runs on the UI thread so the redraw reflects the new drag mode.
            AppUtils.runOnUiThread {
                inputLayout.invalidate()
            }
        }
        if (searchType == "map") {
            Webbug.trackScreen(fragment.requireActivity(), "locationsearch-frommap")
        }
        if (searchType == "map" && fragment.expandingMap) {
            // Mount the expanding map.
            val rootView = fragment.rootView
            // Mounting happens only when the map container exists in the current view tree.
            if (rootView != null && rootView.findViewById<View?>(R.id.container_map) != null) {
                val containerView = rootView.findViewById<View>(R.id.request_screen_container)
                val c = MapSheetController(fragment, containerView, "picker")
                c.setupTransitions()
                val mapViewModel = c.mapViewModel
                val callback = LocationCallbackAdapter(fragment, mapViewModel)
                mapViewModel.stationSetterListener = StationSetterListener(callback)
                val helper = c.attachMapFragment(fragment.childFragmentManager, R.id.container_map)
                fragment.requestHelper = helper
                helper.mapViewModel.pickerMode.postValueOnUiThread(fragment.expandingMap)
            }
        }
        // This runs after the mount step, so a helper created just above is used here. Any type
        // other than "map" hides the layers.
        val requestHelper = fragment.requestHelper
        if (requestHelper != null) {
            val isMap = searchType == "map"
            requestHelper.mapViewModel.layersVisible.postValueOnUiThread(isMap)
        }
        fragment.trackTabDisplayed(searchType)
    }
}
