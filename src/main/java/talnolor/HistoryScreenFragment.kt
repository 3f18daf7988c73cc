/*
 * Builds the history screen by inflating the quick input panel layout. The view model's address,
 * geo search and favorites events become navigation actions on the hosting activity, and selected
 * history items go to a HistorySelectionListener. It then builds the tab list from tab names and
 * hands it to a HistoryTabPagerController.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.talnolor.android.R
import de.talnolor.utils.livedata.observeEvent

class HistoryScreenFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.haf_view_quick_input_panel, container, false)
        // The viewModels delegate creates the instance lazily, scoped to this fragment, so it
        // outlives configuration changes.
        val viewModel: QuickInputViewModel by viewModels()

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; if the
        // activity does not implement NavigationAction, the event is dropped.
        viewModel.openAddressEvent.observeEvent(viewLifecycleOwner) {
            (activity as? NavigationAction)?.triggerNavigationAction(
                NavigationAction.Action.ADDRESS,
                null
            )
        }

        viewModel.openGeoSearchEvent.observeEvent(viewLifecycleOwner) {
            (activity as? NavigationAction)?.triggerNavigationAction(
                NavigationAction.Action.GEOSEARCH,
                null
            )
        }

        viewModel.openFavoritesEvent.observeEvent(viewLifecycleOwner) {
            (activity as? NavigationAction)?.triggerNavigationAction(
                NavigationAction.Action.FAVORITES,
                null
            )
        }

        val historySelectionListener = HistorySelectionListener(context, FragmentUtils.getNavigation(this), viewLifecycleOwner, parentFragmentManager)
        viewModel.historyItemEvent.observeEvent(viewLifecycleOwner) { event ->
            historySelectionListener.onItemSelected(
                event.item,
                event.position
            )
        }

        // Tab names come from the arguments first; without them, the STANDALONE_HISTORY_TABS
        // config list is read, with an empty string as its default.
        val tabs =
            arguments?.getStringArray("de.talnolor.ui.history.screen.TABS") ?: AppConfig2.instance.getStringList(
                "STANDALONE_HISTORY_TABS",
                ""
            )
        val pagerController = HistoryTabPagerController(this)
        // This is false when the flag is missing or when there are no arguments at all.
        val tmtAllowed =
            arguments?.getBoolean("de.talnolor.ui.history.screen.TMT_ALLOWED", false) ?: false
        val tabItems = ArrayList<TabItem>()
        for (tabName in tabs) {
            // Names are handled in the order given, and a name that matches no branch adds no tab.
            when (tabName) {
                "CONNECTION" -> HistoryTabPagerController.addConnectionTab(tabItems, tmtAllowed)
                "STORED_CONNECTION" -> HistoryTabPagerController.addStoredConnectionTab(tabItems)
                "LOCATION" -> HistoryTabPagerController.addLocationTab(tabItems, false)
            }
        }
        pagerController.setupTabs(view, R.id.tabhost_history, tabItems, false)

        return view
    }
}
