package talnolor

import de.talnolor.data.history.SmartLocation
import de.talnolor.ui.takemethere.view.TakeMeThereItemView
import de.talnolor.ui.takemethere.view.TakeMeThereView

/** Hands the editing of a tile of the strip to the edit listener set on the strip. */
class TakeMeThereEditItemClickListener(private val view: TakeMeThereView) : TakeMeThereItemView.EditItemClickListener {
    override fun onEditItemClick(candidate: SmartLocation) {
        view.editItemClickListener?.onEditItemClick(candidate)
    }
}
