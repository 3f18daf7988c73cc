package talnolor

import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmLocation

/**
 * What a TRM banner is asked for: its position, the stops along the trip and the UIC id of the stop
 * (the connection cluster), if any. Equal parameters mean the same banner.
 */
data class TrmBannerParameters(
    val bannerPosition: TrmBannerPosition,
    val intermediateStops: List<TrmLocation>,
    val uicStopId: String?,
)
