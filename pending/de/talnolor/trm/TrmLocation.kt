package de.talnolor.trm

import de.talnolor.model.LocationRef
import de.talnolor.proguard.Keep

/**
 * Kept whole, as it is, so its members survive code shrinking.
 */
@Keep
data class TrmLocation(
    val coordinates: LocationRef?,
    val type: TrmLocationType
)
