package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.data.history.History
import de.talnolor.ui.view.FavoriteAndDistanceView
import de.talnolor.utils.livedata.Event

/**
 * The connection history tab: the past requests (start → destination) in the history's order, each with
 * its favorite star; a tapped row goes to the [HistoryViewModel] of the request screen that holds the tab.
 */
class RequestHistoryListFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val padding = (24 * resources.displayMetrics.density).toInt()
        History.getConnectionRequestHistory().liveItems.observe(viewLifecycleOwner) { items ->
            rows.removeAllViews()
            val requests = items.filter { it.data is ConnectionRequestParams }
            for (item in requests) {
                val request = item.data as ConnectionRequestParams
                val row = LinearLayout(requireContext())
                row.addView(TextView(requireContext()).apply {
                    text = getString(R.string.histtab_request_row, request.start?.name, request.targetLocation?.name)
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener { ViewModelProvider(requireParentFragment())[HistoryViewModel::class.java].requestSelectedEvent.value = Event(request) }
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                // The star marks the request as a favorite connection (the home screen's module) or unmarks it.
                row.addView(FavoriteAndDistanceView(requireContext(), null).apply {
                    setFavorite(item.isFavorite)
                    favoriteButton.setOnClickListener { History.getConnectionRequestHistory().setFavorite(request, !item.isFavorite) }
                })
                rows.addView(row)
            }
            if (requests.isEmpty()) rows.addView(TextView(requireContext()).apply { setText(R.string.histtab_no_requests); setPadding(padding, padding, padding, padding) })
        }
        return ScrollView(requireContext()).apply { addView(rows) }
    }
}
