package talnolor

import android.view.View

/**
 * Receives a clicked view; ClickForwarder adapts it to a View.OnClickListener.
 */
fun interface ViewClickHandler {
    fun handleClick(v: View)
}
