/*
 * Shows the push-message history list with an empty-state text and pull-to-refresh. onCreate takes
 * the activity-shared PushViewModel; onCreateView then inflates the layout, creates a
 * HistoryViewModel and wires its LiveData to view visibility, the adapter and refresh. The resumed
 * flag pairs onPause with onResume, so history is cleared only after a resume. Tapping a
 * subscription opens its details, and tapping an RSS channel opens its news feed.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.data.Abo
import de.talnolor.data.rss.RssChannel
import de.talnolor.tracking.Webbug
import de.talnolor.utils.material.SwipeRefreshLayoutUtils

open class PushHistoryFragment : BindingFragment() {

    lateinit var pushCenterViewModel: PushViewModel
    lateinit var historyViewModel: HistoryViewModel
    lateinit var emptyText: TextView
    lateinit var historyList: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout

    var resumed = false

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared with the hosting activity
        pushCenterViewModel = ViewModelProvider(requireActivity())[PushViewModel::class.java]
    }

    /**
     * Relies on onCreate having run first, because it observes pushCenterViewModel, which is
     * lateinit and assigned there.
     */
    final override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        title = requireContext().getString(R.string.haf_text_push_messages)
        val view = layoutInflater.inflate(R.layout.haf_screen_push_history, viewGroup, false)

        emptyText = view.findViewById(R.id.text_push_history_empty)
        historyList = view.findViewById(R.id.list_push_history)
        swipeRefresh = view.findViewById(R.id.swipe_refresh)

        swipeRefresh.isEnabled = AppSettings.instance.isSwipeRefreshEnabled()
        SwipeRefreshLayoutUtils.setSwipeRefreshColors(swipeRefresh)

        val app = requireActivity().application
        // The factory's create is called directly rather than through a ViewModelProvider, so
        // every view creation gets a new HistoryViewModel that no store retains.
        historyViewModel = AndroidViewModelFactory.getInstance(app).create(HistoryViewModel::class.java)

        val observer = PushHistoryObserver(this)
        // Observing with viewLifecycleOwner stops update delivery once the view is destroyed.
        pushCenterViewModel.updates.observe(viewLifecycleOwner, observer)

        bindVisibleOrGone(emptyText, historyViewModel.isEmpty)
        // List visibility is derived from isEmpty through HistoryFilter, so the list and the empty
        // text follow the same source.
        val hideWhileLoading = LiveDataUtils.map(historyViewModel.isEmpty, HistoryFilter())
        bindVisibleOrGone(historyList, hideWhileLoading)

        val historyAdapter = PushMessageAdapter(HistoryClickHandler())
        // Each emitted list is passed to the adapter's submitList.
        historyViewModel.items.observe(viewLifecycleOwner, historyAdapter::submitList)
        historyList.adapter = historyAdapter

        swipeRefresh.setOnRefreshListener(HistoryRefreshListener(this))

        return view
    }

    final override fun onPause() {
        super.onPause()
        // The guard stops clear from running on a pause that had no resume before it, and limits
        // clearing to once per resume.
        if (resumed) {
            resumed = false
            historyViewModel.clear()
        }
    }

    final override fun onResume() {
        super.onResume()
        // Reports the screen under pushcenter-history on every resume.
        Webbug.trackScreen(requireActivity(), "pushcenter-history")
        resumed = true
    }

    /**
     * Dispatches on the runtime type; a message of any other type is ignored.
     */
    inner class HistoryClickHandler : PushMessageAdapter.OnPushMessageClickListener {
        override fun onClick(message: Any?) {
            if (message is Abo) {
                PushAboHandler(message).openDetails(requireActivity(), navigation)
            } else if (message is AboWrapper) {
                // AboWrapper is unwrapped to its abo, so both subscription cases open details the
                // same way.
                PushAboHandler(message.abo).openDetails(requireActivity(), navigation)
            } else if (message is RssChannel) {
                navigation.show(NewsFeedFragment.newInstance(message.id), 7)
            }
        }
    }
}
