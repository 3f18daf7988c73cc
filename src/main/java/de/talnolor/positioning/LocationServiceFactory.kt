/*
 * Hands out one shared LocationService, made on first use under a lock and made afresh when the
 * caller's application context is another.
 */
package de.talnolor.positioning

import android.content.Context

/**
 * Gives the application's one [LocationService].
 */
object LocationServiceFactory {
    @Volatile
    private var service: LocationService? = null

    @JvmStatic
    fun getLocationService(context: Context): LocationService =
        service?.takeIf { it.belongsTo(context) }
            ?: synchronized(this) { service?.takeIf { it.belongsTo(context) } ?: LocationService(context).also { service = it } }
}
