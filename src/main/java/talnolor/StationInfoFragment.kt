package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import de.talnolor.app.MainConfig
import de.talnolor.tariff.ExternalLink
import de.talnolor.ui.view.CustomListView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The info tab of a station's board screen: a row per product that serves the station (as the
 * board parameters in its arguments name it), with the signets of its lines.
 */
class StationInfoFragment : BaseFragment() {

    /** The station's state shown by this screen (its favourite state). */
    @JvmField
    val stationInfo = MutableStationInfo()

    /** Hands the screens a product row opens to this fragment's navigation. */
    inner class ProductSelectionListener {
        val fragment: StationInfoFragment get() = this@StationInfoFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val params = RequestParams.fromString(requireArguments().getString(StationTableFragmentFactory.ARG_PARAMS)) as StationRequestParams
        val adapter = LocationProductsAdapter(requireContext(), ProductSelectionListener())
        adapter.location = params.station
        adapter.progressMode = true
        val list = CustomListView(requireContext())
        list.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.serverProducts = HciRepository.serverProducts.first()
            adapter.progressMode = false
            adapter.updateProducts()
        }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    fun openLink(link: ExternalLink, tag: String) =
        ExternalLinkOpener.open(requireActivity(), link, FragmentUtils.getNavigation(this), tag)

    companion object {
        @JvmField
        val tariffListMode: MainConfig.TariffListMode = MainConfig.TariffListMode.UNGROUPED
    }
}
