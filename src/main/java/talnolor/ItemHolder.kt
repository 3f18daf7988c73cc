package talnolor

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row whose click runs the action of its item, if the item has one. */
class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    var callback: ActionHeaderView.OnActionListener? = null
}
