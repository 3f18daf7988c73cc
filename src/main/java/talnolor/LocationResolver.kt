package talnolor

import android.content.Context
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/** Finds the place at a position of the map. */
object LocationResolver {

    /**
     * The place the server knows at [point] (the first of the locations it finds there), or, when it finds none or
     * cannot be reached, a location of [type] at [point] named [name] or else by its latitude and longitude.
     */
    suspend fun resolve(context: Context, point: LocationRef, type: LocationType, name: String?): Location2 {
        val atPoint = Location2(name ?: String.format(Locale.ROOT, "%.5f, %.5f", point.latitude, point.longitude), type, point)
        val found = try {
            TalnolorLocationService(HciServiceFactory.createConfiguration(context.applicationContext))
                .queryNearbyLocations(null, -1, ChannelRequest(0, atPoint)).firstOrNull()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        return found ?: atPoint
    }
}
