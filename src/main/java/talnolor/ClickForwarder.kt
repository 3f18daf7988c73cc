package talnolor

import android.view.View

/**
 * Adapts a ViewClickHandler to a View listener, passing the clicked view through unchanged.
 */
class ClickForwarder(val handler: ViewClickHandler) : View.OnClickListener {
    override fun onClick(v: View) {
        handler.handleClick(v)
    }
}
