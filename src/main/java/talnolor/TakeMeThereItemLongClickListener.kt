package talnolor

import android.view.View
import de.talnolor.ui.takemethere.view.TakeMeThereItemView

/** A long press on a quick-access tile opens it for editing. */
class TakeMeThereItemLongClickListener(private val itemView: TakeMeThereItemView) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val candidate = itemView.candidate ?: return false
        val listener = itemView.editItemClickListener ?: return false
        listener.onEditItemClick(candidate)
        return true
    }
}
