/*
 * A serializable pairing of a location with a duration in minutes, which is 0 when the field is
 * absent from the input.
 */
package talnolor

import de.talnolor.model.Location2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.request.ViaLocation")
data class ViaLocation(
    val location: Location2,
    val durationMinutes: Int = 0,
)
