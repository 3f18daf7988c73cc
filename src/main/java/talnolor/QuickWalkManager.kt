/*
 * Looks up the device position and requests a connection from it to a fixed destination, then
 * shows the first connection found on the map. QuickWalkRequestJob.run turns loading on, starts
 * the position lookup on a new thread and blocks on a latch with a count of one.
 * onPositionResolved starts a ConnectionRequestTask with the job itself as listener. Each exit
 * path opens the latch: the error, result and cancel callbacks, as well as a null position or a
 * cancelled job. Once the latch opens, run can turn loading off.
 */
package talnolor

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.data.MapData
import de.talnolor.model.ConnectionResult
import de.talnolor.model.ProductItem as ConnectionSection
import de.talnolor.model.Location2 as Location
import de.talnolor.utils.CurrentPositionResolver
import de.talnolor.utils.DateTimeUtils

import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.launch

class QuickWalkManager(val activity: FragmentActivity, val activityResultLauncher: ActivityResultLauncher<Array<String>>, val mapViewModel: MapViewModel) {

    var pendingRequest: QuickWalkRequestJob? = null

    /**
     * run blocks whichever thread calls it until one of the callbacks counts the latch down.
     */
    class QuickWalkRequestJob(val activity: FragmentActivity, val destination: Location, val mapViewModel: MapViewModel, activityResultLauncher: ActivityResultLauncher<Array<String>>) : BaseConnectionRequestListener(), Runnable, PositionCallback {
        var routeJob: ConnectionRequestTask? = null
        /**
         * When true, a resolved position starts no request and search results are not shown, but
         * the latch is still released.
         */
        var cancelled: Boolean = false
        /**
         * Both dialogs are turned off, so a failed lookup shows up only as the map notification in
         * onPositionResolved.
         */
        val positionResolver: CurrentPositionResolver = CurrentPositionResolver(activity, activityResultLauncher, LocationPermissionHandler(activity), this, 0).setShowWaitDialog(false).setShowErrorDialog(false)

        // Released once the position lookup or the connection request has finished, failed or was cancelled.
        val latch: CountDownLatch = CountDownLatch(1)

        override fun onPositionResolved(code: Int, location: Location?) {
            // A missing position ends the job here with an error notification.
            if (location == null) {
                mapViewModel.showNotification(R.string.haf_map_notification_quick_walk_error)
                latch.countDown()
                return
            }
            if (!this.cancelled) {
                val now = DateTimeUtils.nowAsSystemDateTime()
                val config = ConnectionRequestParams(location, destination, now)
                val requestContext = RequestContextFactory.create(activity)
                val connectionRequest = ConnectionRequestTask(requestContext, config)
                // Stored so that an interrupted run can cancel the request's job; the latch is
                // left closed until a listener callback fires.
                routeJob = connectionRequest
                connectionRequest.addListener(this)
                connectionRequest.start()
                return
            }
            latch.countDown()
        }

        override fun onError(error: RequestError) {
            latch.countDown()
            mapViewModel.showNotification(R.string.haf_map_notification_quick_walk_error)
        }

        override fun onConnectionsChanged(type: ConnectionRequest.RequestType, result: ConnectionResult?) {
            // Only a non-empty SEARCH result is shown, yet the latch is counted down for every
            // call, including ignored types and null results.
            if (!cancelled && type == ConnectionRequest.RequestType.SEARCH && result != null && !result.connections.isEmpty()) {
                mapViewModel.select(null)
                val connection = result.connections.first()
                // Adding the connection to the map runs asynchronously in viewModelScope, so run
                // can return before the zoom happens; zoom is skipped when addToMapAsync yields
                // null.
                mapViewModel.viewModelScope.launch {
                    val data: MapData? = mapViewModel.addToMapAsync(connection).await()
                    if (data != null) {
                        mapViewModel.zoom(data)
                    }
                }
                val o = connection.sections.firstOrNull()
                (o as? ConnectionSection)?.let { mapViewModel.selectSection(connection, it, true, true, true) }
            }
            latch.countDown()
        }

        override fun onCancel() {
            latch.countDown()
        }

        override fun run() {
            mapViewModel.setLoading(true)
            positionResolver.startOnNewThread()
            try {
                // An interrupt cancels routeJob's job only if a request was started; finally turns
                // loading off on every path.
                latch.await()
            } catch (e: InterruptedException) {
                routeJob?.job?.cancel()
            } finally {
                mapViewModel.setLoading(false)
            }
        }
    }
}
