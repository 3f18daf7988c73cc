package talnolor

import android.view.View

/** Handles a click on a view. */
fun interface ClickHandler {
    fun handleClick(view: View)
}
