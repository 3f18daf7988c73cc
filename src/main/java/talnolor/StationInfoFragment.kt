package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R

/**
 * The info tab of a station's board screen: the station's name and the lines that call at it, as
 * the board parameters in its arguments name them.
 */
class StationInfoFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val params = RequestParams.fromString(requireArguments().getString(StationTableFragmentFactory.ARG_PARAMS)) as StationRequestParams
        val station = params.station
        return TextView(requireContext()).apply {
            setPadding(32, 32, 32, 32)
            text = listOfNotNull(
                station?.name,
                station?.products?.mapNotNull { it.name }?.takeIf { it.isNotEmpty() }
                    ?.let { getString(R.string.haf_stationtable_info_lines, it.joinToString(", ")) },
            ).joinToString("\n")
        }
    }
}
