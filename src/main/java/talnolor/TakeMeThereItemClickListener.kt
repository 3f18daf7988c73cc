package talnolor

import android.view.View
import de.talnolor.ui.takemethere.view.TakeMeThereItemView

/** Hands a tap on a quick-access tile to the listener set on the tile. */
class TakeMeThereItemClickListener(private val itemView: TakeMeThereItemView) : View.OnClickListener {
    override fun onClick(v: View) {
        itemView.clickListener?.onClick(itemView)
    }
}
