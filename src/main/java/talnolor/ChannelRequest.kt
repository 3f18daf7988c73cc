package talnolor

import de.talnolor.model.Location2

/**
 * A search around [location] within [radius] metres (0: at the location's coordinate).
 */
data class ChannelRequest(
    val radius: Int,
    val location: Location2,
) : LocationInput
