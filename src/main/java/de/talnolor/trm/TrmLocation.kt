/*
 * Holds a location's optional coordinates and its type, annotated @Keep so code shrinking keeps
 * it.
 */
package de.talnolor.trm

import de.talnolor.model.LocationRef
import androidx.annotation.Keep

@Keep
data class TrmLocation(
    val coordinates: LocationRef?,
    val type: TrmLocationType
)
