package talnolor

import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import de.talnolor.data.history.HistoryItem
import de.talnolor.model.Product
import de.talnolor.utils.livedata.Event

/** Takes the primary repository's items into the [HistoryListViewModel] and rebuilds its rows. */
class ItemsObserver<T>(private val viewModel: HistoryListViewModel<T>) : Observer<List<HistoryItem<T>>> {
    override fun onChanged(value: List<HistoryItem<T>>) {
        viewModel.items = value
        viewModel.refresh()
    }
}

/** Rebuilds the rows of the [HistoryListViewModel] when its product filter changes. */
class ProductObserver(private val viewModel: HistoryListViewModel<*>) : Observer<Product?> {
    override fun onChanged(value: Product?) {
        viewModel.refresh()
    }
}

/** Rebuilds the rows of the [HistoryListViewModel] when its secondary repository changes. */
class SecondaryItemsObserver(private val viewModel: HistoryListViewModel<*>) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        viewModel.refresh()
    }
}

/** The undo button of the deletion snackbar: puts the deleted entry back into its repository. */
class UndoDeleteListener(private val viewModel: HistoryListViewModel<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.repository.restoreDeletedItem()
    }
}

/**
 * The snackbar that tells of a deleted entry ([textRes]) with an undo button ([actionRes],
 * [undoListener]); [callback] hears when it goes away.
 */
class UndoSnackbar(
    private val textRes: Int,
    private val actionRes: Int,
    private val undoListener: View.OnClickListener,
    private val callback: BaseTransientBottomBar.BaseCallback<Snackbar>,
) {
    /** Shows the snackbar in the window of [view]. */
    fun show(view: View): Snackbar =
        Snackbar.make(view, textRes, Snackbar.LENGTH_LONG)
            .setAction(actionRes, undoListener)
            .addCallback(callback)
            .also { it.show() }
}

/**
 * Maps a view model's source value to an [Event] with [target] while the value is set (mapping
 * [kind] 1: a deleted history entry to its undo snackbar), to null otherwise.
 */
class MappingFunction<T>(private val kind: Int, private val target: Any?) : (T) -> Any? {
    override fun invoke(value: T): Any? = if (value != null && kind == 1) Event(target) else null
}
