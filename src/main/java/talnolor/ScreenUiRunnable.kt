package talnolor

/**
 * Ends the waiting state of a screen on the UI thread (its loading dialog), before it tells the
 * user the outcome of what it waited for.
 */
class ScreenUiRunnable(private val screen: BaseFragment) : Runnable {
    override fun run() {
        screen.dismissLoadingDialog()
    }
}
