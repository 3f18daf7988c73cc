package de.talnolor.positioning

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import de.talnolor.data.request.CancelableTask
import de.talnolor.utils.AppUtils
import talnolor.DebugSettings
import talnolor.LocationRequestConfig
import talnolor.LocationUtils2

/**
 * The device's position. Screens that need it bind to the service while they show, or ask it for
 * one fix ([requestLocation]) or for the last known position ([getLastLocation]); the service
 * follows the position (from the platform's location providers, if the app may use them) as long
 * as a binding or a request is held. With the debug setting `gps_fake_enable` it reports the
 * position set in `gps_fake_lat`/`gps_fake_lon` instead.
 */
class LocationService(context: Context) {
    private val context = context.applicationContext
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private val handler = Handler(Looper.getMainLooper())
    private val bindings = mutableSetOf<Int>()
    private val requests = mutableListOf<LocationRequestConfig>()
    private var nextBinding = 1
    private var updating = false

    /** The latest position reported while bound. */
    var lastLocation: Location? = null
        private set

    private val listener = android.location.LocationListener { onLocation(it) }

    /**
     * Receives the last known position, or null if there is none.
     */
    fun interface LastLocationCallback {
        fun set(positioning: GeoPositioning?)
    }

    /**
     * Binds a user to the service.
     *
     * @return the binding's id, to hand to [release]
     */
    @Synchronized
    fun bind(): Int {
        val id = nextBinding++
        bindings.add(id)
        updateListening()
        return id
    }

    /** Releases a binding; unknown ids are ignored. */
    @Synchronized
    fun release(id: Int) {
        if (bindings.remove(id)) {
            updateListening()
        }
    }

    /** Whether this service serves the application of [context]. */
    fun belongsTo(context: Context): Boolean = context.applicationContext === this.context

    /** Whether the device's location services are switched on. */
    fun isLocationServiceEnabled(): Boolean =
        fakePosition() != null || locationManager?.let { LocationUtils2.LocationEnabledHelper.isLocationEnabled(it) } == true

    /**
     * Hands the last known position (the newest one any provider knows) to [callback] on the main
     * thread, unless the returned task is cancelled first.
     */
    @SuppressLint("MissingPermission")
    fun getLastLocation(callback: LastLocationCallback): CancelableTask {
        var cancelled = false
        handler.post {
            if (!cancelled) {
                val last = fakePosition() ?: lastKnownLocation()?.let { GeoPositioning.of(it) }
                callback.set(last)
            }
        }
        return CancelableTask { cancelled = true }
    }

    /**
     * Asks for one position fix for [request]: its listener gets the first fix that is recent
     * enough, an error if no position can be found, or the timeout.
     */
    fun requestLocation(request: LocationRequestConfig) {
        fakePosition()?.let { fake ->
            handler.post { request.listener.onLocationFound(fake) }
            return
        }
        if (!hasPermission()) {
            handler.post { request.listener.onError(LocationListener.Error.NO_PERMISSION) }
            return
        }
        if (!isLocationServiceEnabled()) {
            handler.post { request.listener.onError(LocationListener.Error.DISABLED) }
            return
        }
        synchronized(this) {
            requests.add(request)
            updateListening()
        }
        lastKnownLocation()?.takeIf { isRecentEnough(it, request) }?.let { last ->
            handler.post { deliver(request, GeoPositioning.of(last)) }
        }
        if (request.timeout > 0) {
            handler.postDelayed({
                if (remove(request)) {
                    request.listener.onTimeout()
                }
            }, request, request.timeout)
        }
    }

    /** Calls off a request of [requestLocation]; a null or finished request is ignored. */
    fun cancelRequest(request: LocationRequestConfig?) {
        if (request != null && remove(request)) {
            handler.removeCallbacksAndMessages(request)
        }
    }

    private fun onLocation(location: Location) {
        lastLocation = location
        val open = synchronized(this) { requests.filter { isRecentEnough(location, it) } }
        for (request in open) {
            deliver(request, GeoPositioning.of(location))
        }
    }

    private fun deliver(request: LocationRequestConfig, positioning: GeoPositioning) {
        if (remove(request)) {
            handler.removeCallbacksAndMessages(request)
            request.listener.onLocationFound(positioning)
        }
    }

    @Synchronized
    private fun remove(request: LocationRequestConfig): Boolean {
        val removed = requests.remove(request)
        if (removed) {
            updateListening()
        }
        return removed
    }

    private fun isRecentEnough(location: Location, request: LocationRequestConfig): Boolean =
        request.maxLocationAge <= 0 || System.currentTimeMillis() - location.time <= request.maxLocationAge

    /** Follows the position while bindings or requests are held, and stops when none is left. */
    @SuppressLint("MissingPermission")
    private fun updateListening() {
        val manager = locationManager ?: return
        val wanted = bindings.isNotEmpty() || requests.isNotEmpty()
        if (wanted && !updating && hasPermission()) {
            updating = true
            for (provider in manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, listener, Looper.getMainLooper())
            }
        } else if (!wanted && updating) {
            updating = false
            manager.removeUpdates(listener)
        }
    }

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? {
        val manager = locationManager ?: return null
        if (!hasPermission()) {
            return null
        }
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }

    private fun hasPermission(): Boolean =
        AppUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            AppUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The position set on the debug screen while faking GPS is switched on, else null. */
    private fun fakePosition(): GeoPositioning? {
        if (!DebugSettings.getBoolean("gps_fake_enable")) {
            return null
        }
        val latitude = DebugSettings.getString("gps_fake_lat")?.toDoubleOrNull() ?: return null
        val longitude = DebugSettings.getString("gps_fake_lon")?.toDoubleOrNull() ?: return null
        return GeoPositioning(latitude, longitude, 0f, System.currentTimeMillis())
    }

    companion object {
        const val UPDATE_INTERVAL_MS = 5_000L
    }
}
