/*
 * Forwards each view click to the owner's current clickHandler.
 */
package talnolor

import android.view.View

class ViewClickListener(private val owner: ClickHost) : View.OnClickListener {

    override fun onClick(view: View) {
        owner.clickHandler.onClick(view)
    }

}
