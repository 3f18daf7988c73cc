package de.talnolor.positioning

import android.content.Context

/**
 * Gives the app's one [LocationService].
 */
object LocationServiceFactory {
    @Volatile
    private var service: LocationService? = null

    @JvmStatic
    fun getLocationService(context: Context): LocationService =
        service ?: synchronized(this) { service ?: LocationService(context).also { service = it } }
}
