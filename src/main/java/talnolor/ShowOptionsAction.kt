package talnolor

/**
 * The board screen's options menu action: shows the options overlay, or hides it when shown.
 */
class ShowOptionsAction(private val fragment: StationTableFragment) : Runnable {
    override fun run() {
        fragment.optionsView?.toggle()
    }
}
