package talnolor

import de.talnolor.model.Platform
import de.talnolor.model.TariffFare

/** The platform a board shows for a stop's departure or arrival. */
object PlatformMapper {
    @JvmStatic
    fun getDeparturePlatform(stop: TariffFare): Platform? = stop.platform

    @JvmStatic
    fun getArrivalPlatform(stop: TariffFare): Platform? = stop.platform
}
