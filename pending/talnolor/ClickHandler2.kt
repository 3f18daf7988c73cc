/*
 * Routes a click by kind: 0 forwards it to owner as a listener, then calls b(1) on the snackbar
 * held in subject; any other value treats the click as a location request on owner.
 */
package talnolor

import android.view.View
import com.google.android.material.snackbar.Snackbar
import de.talnolor.positioning.LocationServiceFactory

class ClickHandler2(val kind: Int, val subject: Any, val owner: Any): View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val snackbar = subject as Snackbar
                (owner as View.OnClickListener).onClick(view)
                snackbar.b(1)
            }
            else -> {
                val context = (subject as View).context
                val service = LocationServiceFactory.getLocationService(context)
                val host = owner as LocationViewModel2
                // Locating starts only when the service is both enabled and permitted; otherwise
                // the view model receives END_USAGE with empty event data instead.
                if (service.isLocationServiceEnabled && service.isLocationPermissionGranted) {
                    host.getViewModel().isLocating.value = true
                    host.positionRequested = true
                    host.currentPositionResolver.startOnNewThread()
                } else {
                    val viewModel = host.getViewModel()
                    val event = "END_USAGE"
                    viewModel.dispatchEvent(event, EventData(null))
                }
            }
        }
    }
}
