/*
 * A read-only value holder for an id and four optional fields. Serialization goes through
 * GeoFeatureSerializer, and equality, hashing and the text form are all built field by field.
 */
package talnolor

import kotlinx.serialization.Serializable

@Serializable(GeoFeatureSerializer::class)
class GeoFeature {
    val id: String
    val query: String?
    val provider: String?
    val locationFilter: String?
    val type: GeoFeatureType?

    constructor(id: String, query: String?, provider: String?, locationFilter: String?, type: GeoFeatureType?) {
        this.id = id
        this.query = query
        this.provider = provider
        this.locationFilter = locationFilter
        this.type = type
    }

    /**
     * Two instances are equal only when all five fields match, and a null field matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoFeature) return false

        if (id != other.id) return false
        if (query != other.query) return false
        if (provider != other.provider) return false
        if (locationFilter != other.locationFilter) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Starts from the id's hash and folds in each further field with the multiplier 31, a null
     * field adding 0, so instances that equals accepts always share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (query?.hashCode() ?: 0)
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + (locationFilter?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GeoFeature(id=$id, query=$query, provider=$provider, locationFilter=$locationFilter, type=$type)"
    }
}
