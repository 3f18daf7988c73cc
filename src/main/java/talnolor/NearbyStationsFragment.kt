/*
 * Returns a scrollable column at once. A coroutine tied to the view's lifecycle then asks, on the
 * IO dispatcher, for the stations near the argument location and adds one tappable TextView per
 * station. A tap builds a location-search style result bundle and sets it on the parent fragment
 * manager.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.model.Location2
import de.talnolor.utils.getLocation
import de.talnolor.utils.putLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The stations near a place ([ARG_LOCATION_KEY]), found by the journey-planning server; a tap
 * on one answers the asking screen under [ARG_REQUEST_KEY] as the location search does.
 */
class NearbyStationsFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        setTitle(R.string.haf_nearby_stations)
        // Without a stored location no query runs, and the list stays empty.
        val around = requireArguments().getLocation(ARG_LOCATION_KEY)
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val stations = if (around == null) emptyList() else withContext(Dispatchers.IO) {
                // Any failure of the query gives an empty list. The answer is cast to List<*> and
                // then kept to its Location2 entries only.
                runCatching {
                    TalnolorLocationService(HciServiceFactory.createConfiguration(context))
                        .queryNearbyLocations(null, -1, ChannelRequest(0, around)) as List<*>
                }.getOrDefault(emptyList<Location2>())
            }.filterIsInstance<Location2>()
            for (station in stations) {
                list.addView(TextView(list.context).apply {
                    text = station.name
                    setPadding(32, 24, 32, 24)
                    setOnClickListener { pick(station) }
                })
            }
        }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    private fun pick(station: Location2) {
        // With no request key in the arguments, a tap answers nothing and the screen stays open.
        val key = requireArguments().getString(ARG_REQUEST_KEY) ?: return
        // The result id is the request code argument, or 600 when the arguments hold none.
        val result = bundleOf("LocationSearch.Canceled" to false, "LocationSearch.ResultId" to requireArguments().getInt(ARG_REQUEST_CODE, 600))
        result.putLocation("LocationSearch.ResultLocation", station)
        parentFragmentManager.setFragmentResult(key, result)
        // Shown as a screen of its own, it closes once a station is picked.
        if (attachedAsScreen) FragmentUtils.getNavigation(this).popCurrent()
    }

    companion object {
        const val ARG_LOCATION_KEY = "ARG_LOCATION_KEY"
        const val ARG_REQUEST_KEY = "ARG_REQUEST_KEY"
        const val ARG_REQUEST_CODE = "ARG_REQUEST_CODE"
    }
}
