package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import de.talnolor.android.R

/**
 * The map tab of the board's request screen with the expanding map: it holds the place the map
 * of the request screen (its `container_map`) expands over.
 */
class MapTabFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.container_map }
}
