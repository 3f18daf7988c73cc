/*
 * Holds a serializable named group of network maps, with equality, hashing and text form built
 * from all three fields; comparing the map lists uses each NetworkMap's own field-by-field
 * equality.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
class NetworkMapGroup(
    val name: String?,
    val description: String? = null,
    val maps: List<NetworkMap> = emptyList(),
) {

    override fun equals(other: Any?) = if (this === other) true
    else if (other !is NetworkMapGroup) false
    else name == other.name &&
        description == other.description &&
        maps == other.maps

    override fun hashCode(): Int {
        // A null name contributes 0, matching equals, which treats two null names as equal.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + maps.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetworkMapGroup(name=$name, description=$description, maps=$maps)"
    }

}
