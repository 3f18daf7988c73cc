package talnolor

/**
 * Leaves a screen that cannot work offline once the user has been told that the device is
 * offline.
 */
class ConnectivityCallback(private val screen: BaseFragment) : Runnable {
    override fun run() {
        if (screen.isAdded) {
            screen.navigation.navigateBack()
        }
    }
}
