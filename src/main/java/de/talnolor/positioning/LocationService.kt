package de.talnolor.positioning

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import de.talnolor.utils.AppUtils

/**
 * The device's position. Screens that need it bind to the service while they show; the service
 * follows the position (from the platform's location providers, if the app may use them) as long
 * as at least one binding is held.
 */
class LocationService(context: Context) {
    private val context = context.applicationContext
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private val bindings = mutableSetOf<Int>()
    private var nextBinding = 1

    /** The latest position reported while bound. */
    var lastLocation: Location? = null
        private set

    private val listener = LocationListener { lastLocation = it }

    /**
     * Binds a user to the service.
     *
     * @return the binding's id, to hand to [release]
     */
    @Synchronized
    fun bind(): Int {
        val id = nextBinding++
        bindings.add(id)
        if (bindings.size == 1) {
            start()
        }
        return id
    }

    /** Releases a binding; unknown ids are ignored. */
    @Synchronized
    fun release(id: Int) {
        if (bindings.remove(id) && bindings.isEmpty()) {
            locationManager?.removeUpdates(listener)
        }
    }

    @SuppressLint("MissingPermission")
    private fun start() {
        val manager = locationManager ?: return
        if (!AppUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            !AppUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            return
        }
        for (provider in manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, listener, Looper.getMainLooper())
        }
    }

    companion object {
        const val UPDATE_INTERVAL_MS = 5_000L
    }
}
