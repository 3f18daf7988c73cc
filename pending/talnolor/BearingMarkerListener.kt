/*
 * Handles two host callbacks: a notification-permission result either subscribes the host fragment
 * to its channel in a coroutine on the fragment's lifecycle scope or shows a denial hint, and each
 * bearing update rotates the host's position marker.
 */
package talnolor

import androidx.lifecycle.lifecycleScope
import de.talnolor.positioning.BearingProvider
import de.talnolor.utils.PermissionUtils
import kotlinx.coroutines.launch

// The host is a PushChannelsFragment for permission results and a LiveNavigationMapScreen for bearing updates.
class BearingMarkerListener(val host: BaseFragment) : BearingProvider.BearingChangeListener, PermissionsResultCallback {

    override fun onPermissionsResult(updatedPermissions: Any) {
        val permissions = updatedPermissions as Map<String, Boolean?>
        if (PermissionUtils.hasNotificationPermission(permissions)) {
            val fragment = host as PushChannelsFragment
            val progressLabel = fragment.channelName
            fragment.lifecycleScope.launch {
                fragment.subscribeToChannel(progressLabel)
            }
        } else {
            val fragment = host as PushChannelsFragment
            PermissionDeniedHint.show(fragment.view)
        }
    }

    override fun onBearingChanged(bearing: Float, accuracy: Float) {
        val markerHost = host as LiveNavigationMapScreen
        val marker = markerHost.currentPositionMarker
        // Kotlin's % keeps the dividend's sign, so 370 gives 10 and -30 stays -30.
        marker.setRotation(bearing % 360)
    }
}
