package talnolor

/** Handles a click on a view's arrow. */
fun interface ArrowHandler {
    fun onArrowClicked()
}
