package de.talnolor.positioning

import kotlinx.coroutines.suspendCancellableCoroutine
import talnolor.LocationRequestConfig
import kotlin.coroutines.resume

/**
 * Asks [service] for one fix of the current position and waits for it, at most 10 seconds; gives
 * null if no position can be found (no permission, location services off, timeout). Cancelling the
 * caller calls off the request.
 */
suspend fun awaitCurrentPosition(service: LocationService): GeoPositioning? =
    suspendCancellableCoroutine { continuation ->
        val request = LocationRequestConfig(object : LocationListener {
            override fun onLocationFound(positioning: GeoPositioning) {
                if (continuation.isActive) continuation.resume(positioning)
            }

            override fun onError(error: LocationListener.Error) {
                if (continuation.isActive) continuation.resume(null)
            }

            override fun onTimeout() {
                if (continuation.isActive) continuation.resume(null)
            }
        })
        request.timeout = 10000L
        continuation.invokeOnCancellation { service.cancelRequest(request) }
        service.requestLocation(request)
    }
