package talnolor

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * A list fragment with a refreshable, editable list: its [adapter] can show only unread items
 * ([onlyUnreadItems]) and switch to edit mode ([editMode]); [isLoading] and [manualRefreshDone]
 * drive the [swipeRefreshLayout], and [lastManualRefreshTime] holds when the last load finished.
 */
abstract class FragmentArgsFactory : Fragment() {
    abstract val adapter: FragmentListAdapter

    var onlyUnreadItems: Boolean = false
    var editMode: Boolean = false
    var isLoading: Boolean = false
    var manualRefreshDone: Boolean = false
    var lastManualRefreshTime: Long = 0L
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /** Shown instead of the list while the adapter has nothing to show. */
    var emptyView: View? = null

    /** Rebinds the list after its data or filter changed, then updates the views around it. */
    open fun refreshViews() {
        adapter.notifyDataSetChanged()
        updateViews()
    }

    /** Shows the empty view while the adapter shows no item. */
    open fun updateViews() {
        emptyView?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}

/**
 * The adapter of a [FragmentArgsFactory] list: holds the [data], can hide read items
 * ([setOnlyUnreadItems], an item is unread when [isUnread] says so) and has an edit mode whose
 * changes are reported to [editModeCallback]. The [footer] is a view below the list.
 */
abstract class FragmentListAdapter(
    private val isUnread: (Any) -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The view below the list; shown in edit mode. */
    class Footer {
        var container: View? = null
    }

    val footer = Footer()
    var data: List<Any>? = null
        private set
    var editMode: Boolean = false
    var editModeCallback: EditModeCallback? = null
    private var onlyUnreadItems = false
    protected var items: List<Any> = emptyList()
        private set

    fun setOnlyUnreadItems(onlyUnread: Boolean) {
        if (onlyUnreadItems != onlyUnread) {
            onlyUnreadItems = onlyUnread
            setData(data)
        }
    }

    fun setData(newData: List<Any>?) {
        data = newData
        val all = newData.orEmpty()
        items = if (onlyUnreadItems) all.filter(isUnread) else all
        notifyDataSetChanged()
        if (editMode) {
            editModeCallback?.onDataChanged()
        }
    }

    /** Rebinds the list so the footer row follows its container's visibility. */
    fun updateFooterVisibility() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}

/** Told by the adapter when its data changes in edit mode, so the [owner]'s views follow. */
class EditModeCallback(private val owner: FragmentArgsFactory) {
    fun onDataChanged() {
        owner.updateViews()
    }
}

/** The loading state of a list. */
enum class LoadingStatus { LOADING, SUCCESS, ERROR }

/**
 * Runs when a list load finished: a finished load counts as a smart-review trigger event
 * (written off the main thread).
 */
class LoadingFinishedBlock(
    private val context: Context,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            SmartReviewManager.getInstance(context).logTriggerEvent(1)
        }
    }
}
