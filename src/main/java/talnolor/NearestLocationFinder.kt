package talnolor

import android.content.Context
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/**
 * The location the server finds nearest to [coordinates] (a position of [type], as precise as
 * [accuracyInMeters]), or null when it finds none or cannot be reached. The search runs on the IO
 * dispatcher.
 */
suspend fun findNearestLocation(
    context: Context,
    coordinates: LocationRef,
    type: LocationType,
    accuracyInMeters: Int,
): Location2? = withContext(Dispatchers.IO) {
    val position = Location2(
        String.format(Locale.ROOT, "%.5f, %.5f", coordinates.latitude, coordinates.longitude),
        type,
        coordinates,
        accuracyInMeters = accuracyInMeters,
    )
    try {
        TalnolorLocationService(HciServiceFactory.createConfiguration(context.applicationContext))
            .queryNearbyLocations(null, -1, ChannelRequest(0, position)).firstOrNull()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
