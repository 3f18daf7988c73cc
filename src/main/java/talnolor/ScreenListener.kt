package talnolor

/**
 * Told each time a screen ([BaseFragment.addScreenListener]) is shown.
 */
fun interface ScreenListener {
    fun onScreenShown(screen: BaseFragment)
}
