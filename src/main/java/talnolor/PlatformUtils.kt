package talnolor

import de.talnolor.model.Platform
import de.talnolor.model.TariffFare

/** The platforms of a stop. */
object PlatformUtils {
    /** The platform that [stop] is departed from, null when it has none. */
    @JvmStatic
    fun getDeparturePlatform(stop: TariffFare): Platform? = stop.departureTrack

    /** The platform that [stop] is arrived at, null when it has none. */
    @JvmStatic
    fun getArrivalPlatform(stop: TariffFare): Platform? = stop.arrivalTrack
}
