package de.talnolor.utils

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.model.LocationType
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationListener
import de.talnolor.positioning.LocationServiceFactory
import talnolor.CurrentPositionTimeoutRunnable
import talnolor.LocationPermissionHandler
import talnolor.LocationRequestConfig
import talnolor.PositionCallback

/**
 * Finds the device's position once and hands it to [callback] as a coordinate named "current
 * position" (with [code]), or null when it cannot be found. Without the location permission it asks for it
 * through [permissionRequest] (the answer comes back through [onPermissionStateChange]); a refusal
 * goes to [permissionHandler]. While it waits it may show a wait dialog, and it may show a dialog
 * when location services are off or no position came in time.
 */
class CurrentPositionResolver(
    @JvmField val context: Context,
    private val permissionRequest: ActivityResultLauncher<Array<String>>?,
    private val permissionHandler: LocationPermissionHandler?,
    private val callback: PositionCallback,
    private val code: Int,
) {
    /** Whether the resolver was started and has not finished or been cancelled. */
    @JvmField
    @Volatile
    var running = false

    /** Whether a position has arrived. */
    @JvmField
    @Volatile
    var positionReceived = false

    private var showWaitDialog = true
    private var showErrorDialog = true
    private var waitDialog: AlertDialog? = null
    private var request: LocationRequestConfig? = null

    fun setShowWaitDialog(show: Boolean): CurrentPositionResolver = apply { showWaitDialog = show }

    fun setShowErrorDialog(show: Boolean): CurrentPositionResolver = apply { showErrorDialog = show }

    /** Starts the resolution from a new thread. */
    fun startOnNewThread() {
        Thread(::start).start()
    }

    /** Starts the resolution; the answers arrive on the main thread. */
    fun start() {
        running = true
        positionReceived = false
        if (LocationPermissionChecker(context).isCoarseLocationGranted) {
            AppUtils.runOnUiThread { requestPosition() }
        } else if (permissionRequest != null) {
            AppUtils.runOnUiThread { permissionRequest.launch(LocationPermissionChecker.PERMISSIONS) }
        } else {
            AppUtils.runOnUiThread { finish(null) }
        }
    }

    /** Takes the answer to the permission request: goes on if a location permission was granted. */
    fun onPermissionStateChange(results: Map<String, Boolean>) {
        if (!running) {
            return
        }
        if (LocationPermissionChecker.PERMISSIONS.any { results[it] == true }) {
            requestPosition()
        } else {
            permissionHandler?.onPermissionDenied()
            finish(null)
        }
    }

    /** Stops the resolution; the callback is not called any more. */
    fun cancel() {
        running = false
        AppUtils.runOnUiThread {
            LocationServiceFactory.getLocationService(context).cancelRequest(request)
            dismissWaitDialog()
        }
    }

    private fun requestPosition() {
        if (!running) {
            return
        }
        val service = LocationServiceFactory.getLocationService(context)
        if (!service.isLocationServiceEnabled()) {
            showError(R.string.haf_gps_off_hint)
            finish(null)
            return
        }
        if (showWaitDialog) {
            waitDialog = AlertDialog.Builder(context)
                .setMessage(R.string.positioning_wait)
                .setNegativeButton(R.string.haf_cancel) { _, _ -> cancel() }
                .setCancelable(false)
                .show()
        }
        request = LocationRequestConfig(ResolverListener()).also {
            it.timeout = TIMEOUT_MS
            service.requestLocation(it)
        }
    }

    private fun finish(positioning: GeoPositioning?) {
        if (!running) {
            return
        }
        running = false
        dismissWaitDialog()
        // The fix goes out as a coordinate: a current-position location would start a new resolver at its receiver.
        callback.onPositionResolved(code, positioning?.let { LocationUtils.createCurrentPosition(context, it).copy(type = LocationType.COORDINATE) })
    }

    private fun dismissWaitDialog() {
        waitDialog?.dismiss()
        waitDialog = null
    }

    private fun showError(message: Int) {
        if (showErrorDialog) {
            AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.haf_ok, null).show()
        }
    }

    private inner class ResolverListener : LocationListener {
        override fun onLocationFound(positioning: GeoPositioning) {
            positionReceived = true
            finish(positioning)
        }

        override fun onError(error: LocationListener.Error) {
            showError(if (error == LocationListener.Error.DISABLED) R.string.haf_gps_off_hint else R.string.haf_gps_not_found)
            finish(null)
        }

        override fun onTimeout() {
            if (showErrorDialog) {
                CurrentPositionTimeoutRunnable(this@CurrentPositionResolver).run()
            }
            finish(null)
        }
    }

    companion object {
        /** How long the resolver waits for a position. */
        const val TIMEOUT_MS = 20_000L
    }
}
