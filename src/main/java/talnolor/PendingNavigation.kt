/*
 * Runnable with two modes. It either passes the fragment to PushManager for push-consent handling,
 * or starts navigation to the connection with the given session. Without a session, the second
 * mode does nothing.
 */
package talnolor

import de.talnolor.model.Connection

internal class PendingNavigation(
    private val useNavigator: Boolean,
    private val fragment: ConnectionDetailsFragment,
    private val location: Connection,
    private val navigationCallback: NavigationSession?
) : Runnable {

    override fun run() {
        if (useNavigator) {
            PushManager.runIfUserHasAgreed(fragment.requireContext(), fragment, fragment.navigatePushResultLauncher)
        } else {
            fragment.startNavigation(location, navigationCallback ?: return)
        }
    }
}
