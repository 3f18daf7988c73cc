/*
 * Builds its rows through a HistoryListViewModel over the location history, made once per fragment
 * by a custom factory, and shows them in a RecyclerView built in code. The adapter redraws
 * whenever the view model's row list changes, and each deletion event from the view model shows
 * its undo snackbar over the list. A tapped row comes back through the adapter's callback to
 * selectItem, which checks the kind of parent fragment before passing the row on.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.data.history.viewmodels.EmptyListTextHistoryViewModel
import de.talnolor.data.history.viewmodels.HistoryItemHistoryViewModel
import de.talnolor.data.history.viewmodels.HistoryViewModel
import de.talnolor.data.history.viewmodels.TakeMeThereBarHistoryViewModel
import de.talnolor.ui.history.view.LocationHistoryItemView
import de.talnolor.ui.takemethere.view.TakeMeThereView
import de.talnolor.utils.livedata.Event

/**
 * The location history tab: the places the user picked, favorites first, each row marked and
 * unmarked as a favorite with its star and deleted by a swipe or long press (with undo). A tapped
 * row is handed to the [QuickInputViewModel] of the history screen that holds the tab, or on a
 * request screen to its history tabs' station proxy.
 */
class HistoryListFragment : BaseFragment() {

    private lateinit var viewModel: HistoryListViewModel<SmartLocation>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The take-me-there bar is off when the fragment has no arguments or the flag is missing.
        val builder = HistoryListViewModel.Builder(History.getLocationHistory(), null)
        builder.takeMeThereEnabled = arguments?.getBoolean(ARG_TMT_ALLOWED, false) ?: false
        // The factory ignores modelClass and always builds from this builder; ViewModelProvider
        // keeps the first instance for the fragment, so later onCreate calls reuse it and do not
        // apply the builder again.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = HistoryListViewModel(builder) as VM
        }
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this, factory)[HistoryListViewModel::class.java] as HistoryListViewModel<SmartLocation>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        val adapter = Adapter { item, position -> selectItem(item, position) }
        list.adapter = adapter
        viewModel.viewModels.observe(viewLifecycleOwner) { adapter.setRows(it) }
        // Only event content that is an UndoSnackbar is shown, and it is anchored to the list
        // view.
        viewModel.deletedItemLiveData.observe(viewLifecycleOwner) { event ->
            ((event as? Event<*>)?.consume() as? UndoSnackbar)?.show(list)
        }
        return list
    }

    private fun selectItem(item: HistoryItem<SmartLocation>, position: Int) {
        (parentFragment as? ConnectionRequestFragment)?.historyController?.stationProxy?.let { proxy -> item.data.location?.let(proxy::onStationPicked) }
        val screen = parentFragment as? HistoryScreenFragment ?: return
        // The QuickInputViewModel is scoped to the history screen, so the screen sees the same
        // instance the tab updates.
        ViewModelProvider(screen)[QuickInputViewModel::class.java].selectHistoryItem(item, position)
    }

    /** The rows: entries, the empty-list hint and the quick-access bar. */
    private class Adapter(
        private val onSelected: (HistoryItem<SmartLocation>, Int) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var rows: List<HistoryViewModel> = emptyList()

        fun setRows(rows: List<HistoryViewModel>) {
            this.rows = rows
            // Every row is rebound because no diff between the old and new lists is computed.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = rows.size

        /**
         * Any row that is neither an entry nor the bar counts as the hint, and this type picks the
         * view built in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int = when (rows[position]) {
            is HistoryItemHistoryViewModel -> TYPE_ITEM
            is TakeMeThereBarHistoryViewModel -> TYPE_TAKE_ME_THERE
            else -> TYPE_HINT
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = when (viewType) {
                TYPE_ITEM -> LocationHistoryItemView(parent.context, null)
                TYPE_TAKE_ME_THERE -> TakeMeThereView(parent.context, null)
                else -> TextView(parent.context).apply {
                    // Turns 24 dp into pixels, so a density of 2.0 gives 48 px on each side.
                    val padding = (24 * resources.displayMetrics.density).toInt()
                    setPadding(padding, padding, padding, padding)
                }
            }
            // The views are created without a parent, so the row gets full-width, wrap-height
            // params here.
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val row = rows[position]) {
                is HistoryItemHistoryViewModel -> (holder.itemView as LocationHistoryItemView).apply {
                    setHistoryItem(row.item as HistoryItem<SmartLocation>, null)
                    // The position is read when the row is clicked, not when it is bound, so it
                    // stays correct after rows above it move.
                    onSelected = { onSelected(it, holder.bindingAdapterPosition) }
                }
                is EmptyListTextHistoryViewModel -> (holder.itemView as TextView).setText(row.textRes)
                else -> Unit
            }
        }
    }

    companion object {
        const val ARG_TMT_ALLOWED = "de.talnolor.ui.history.TMT_ALLOWED"
        private const val TYPE_ITEM = 0
        private const val TYPE_HINT = 1
        private const val TYPE_TAKE_ME_THERE = 2
    }
}
