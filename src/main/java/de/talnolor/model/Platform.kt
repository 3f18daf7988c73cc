/*
 * The JSON "name" field maps to _name. displayName returns an empty string for HIDDEN platforms
 * and the name otherwise.
 */
package de.talnolor.model

import talnolor.PlatformType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Platform(
    @SerialName("name")
    val _name: String,
    val platformType: PlatformType = PlatformType.UNKNOWN
) {
    // hidden platforms are shown without a name
    fun displayName(): String = if (platformType == PlatformType.HIDDEN) "" else _name
}
