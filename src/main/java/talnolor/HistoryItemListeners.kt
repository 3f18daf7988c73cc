package talnolor

import android.app.AlertDialog
import android.view.View
import de.talnolor.android.R
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocation
import de.talnolor.ui.history.view.HistoryItemView
import de.talnolor.ui.view.HorizontalSwipeLayout

/** The favorite star of a history row: marks the row's entry as a favorite, or unmarks it. */
class HistoryItemFavoriteClickListener(private val view: HistoryItemView<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val item = view.item ?: return
        when (val data = item.data) {
            is SmartLocation -> History.getLocationHistory().setFavorite(data, !item.isFavorite)
        }
    }
}

/** A long press on a history row: asks whether to delete the entry, and deletes it if allowed. */
class HistoryItemLongClickListener(private val view: HistoryItemView<*>) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        if (!view.deleteAllowed) return false
        AlertDialog.Builder(view.context)
            .setMessage(R.string.loc_history_delete_question)
            .setPositiveButton(R.string.loc_history_delete) { _, _ -> view.onDelete() }
            .setNegativeButton(R.string.haf_cancel, null)
            .show()
        return true
    }
}

/** A history row swiped away: deletes its entry. */
class HistoryItemSwipeListener(private val view: HistoryItemView<*>) : HorizontalSwipeLayout.OnSwipeListener {
    override fun onSwipe(view: View?) {
        this.view.onDelete()
    }
}
