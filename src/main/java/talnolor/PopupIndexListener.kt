package talnolor

/**
 * Told which entry of a popup list was chosen, before the popup closes.
 */
fun interface PopupIndexListener {
    fun onIndexSelected(index: Int)
}
