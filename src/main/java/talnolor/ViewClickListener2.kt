/*
 * View click callback that ignores the view and reports the position fixed at construction to
 * listener.onItemClick.
 */
package talnolor

import android.view.View

class ViewClickListener2(
    val listener: ItemPositionClickListener, val position: Int
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        listener.onItemClick(position)
    }
}
