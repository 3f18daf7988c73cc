package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

/**
 * Shows nearby locations ([adapter]); a picked one is answered to the asking screen as a fragment
 * result under the request key of its arguments ("ARG_REQUEST_KEY"), the location stored under
 * "NearbyLocationsScreen.RESULT_LOCATION".
 */
class NearbyLocationsScreen : BaseFragment() {

    val adapter = NearbyLocationsAdapter().also { it.resultHandler = ResultHandler(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTitle(R.string.haf_nearby_stations)
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NearbyLocationsScreen.adapter
        }
    }
}
