package de.talnolor.positioning

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The device's last known position from [service], or null when there is none. */
suspend fun requestPosition(service: LocationService): GeoPositioning? = suspendCancellableCoroutine { cont ->
    val task = service.getLastLocation { cont.resume(it) }
    cont.invokeOnCancellation { task.cancel() }
}
