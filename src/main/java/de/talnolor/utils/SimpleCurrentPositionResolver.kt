package de.talnolor.utils

import android.content.Context
import de.talnolor.positioning.LocationService
import de.talnolor.positioning.LocationServiceFactory

/** Hands the device's last known position to a callback, without asking for a new one. */
class SimpleCurrentPositionResolver(private val context: Context) {
    fun getLastPosition(callback: LocationService.LastLocationCallback) {
        LocationServiceFactory.getLocationService(context).getLastLocation(callback)
    }
}
