package talnolor

import android.view.View
import de.talnolor.ui.takemethere.view.TakeMeThereItemView
import de.talnolor.ui.takemethere.view.TakeMeThereView

/** Hands a tap on a tile of the strip, with the tile's place, to the item listener set on the strip. */
class TakeMeThereViewItemClickListener(private val view: TakeMeThereView) : View.OnClickListener {
    override fun onClick(v: View) {
        val candidate = (v as TakeMeThereItemView).candidate ?: return
        view.listener?.onItemClick(v, candidate)
    }
}
