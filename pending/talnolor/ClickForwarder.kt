package talnolor

import android.view.View

/**
 * Adapts a ClickHandler to a View listener, passing the clicked view through unchanged.
 */
class ClickForwarder(val handler: ClickHandler) : View.OnClickListener {
    override fun onClick(v: View) {
        handler.handleClick(v)
    }
}
