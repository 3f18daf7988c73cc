package de.talnolor.data

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * A network map entry
 */
@Serializable
class NetworkMap(
    val hash: String = "",
    /**
     * URL of map thumbnail
     */
    val thumbnailUrl: String? = null,
    /**
     * Tags of the map
     */
    val tags: List<String> = emptyList(),
    /**
     * Name of the map
     */
    val name: String? = null,
    /**
     * group name
     */
    val group: String? = null,
    /**
     * creator
     */
    val creator: String? = null,
    /**
     * size of downloadable zip-file
     */
    val zipSize: Int = -1,
    /**
     * URI of downloadable zip-file
     */
    val zipUri: String? = null,
    /**
     * URI of the map file
     */
    val uri: String? = null,
    /**
     * date from which this map is valid
     */
    @Serializable(with = LocalDateIso8601Serializer::class)
    val validFrom: LocalDate? = null,
) {

    /**
     * Part of [zipUri] before the last slash
     */
    val zipUriBase: String? by lazy { zipUri?.substringBeforeSlash() }

    /**
     * Part of [zipUri] after the last slash, without fragment and query
     */
    val zipFileName: String? by lazy { zipUri?.substringAfterSlash() }

    /**
     * Part of [uri] before the last slash
     */
    val uriBase: String? by lazy { uri?.substringBeforeSlash() }

    /**
     * Part of [uri] after the last slash, without fragment and query
     */
    val fileName: String? by lazy { uri?.substringAfterSlash() }

    /**
     * All ten constructor properties take part, so two entries with the same hash but different
     * names are not equal; the lazy derived values are left out because they follow from zipUri
     * and uri.
     */
    override fun equals(other: Any?) = if (this === other) true
    else if (other !is NetworkMap) false
    else hash == other.hash &&
        thumbnailUrl == other.thumbnailUrl &&
        tags == other.tags &&
        name == other.name &&
        group == other.group &&
        creator == other.creator &&
        zipSize == other.zipSize &&
        zipUri == other.zipUri &&
        uri == other.uri &&
        validFrom == other.validFrom

    /**
     * Must use exactly the properties compared in equals, in the same set, so equal maps hash
     * alike; nulls count as 0.
     */
    override fun hashCode(): Int {
        var result = hash.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + zipSize.hashCode()
        result = 31 * result + (zipUri?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (validFrom?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every constructor property in declaration order; derived values are not shown.
     */
    override fun toString(): String {
        return "NetworkMap(hash=$hash, thumbnailUrl=$thumbnailUrl, tags=$tags, name=$name, group=$group, creator=$creator, zipSize=$zipSize, zipUri=$zipUri, uri=$uri, validFrom=$validFrom)"
    }

    companion object {

        /**
         * Returns the part before the last slash, or null on failure
         */
        @JvmStatic
        fun String.substringBeforeSlash(): String? {
            // substringBeforeLast never throws and returns the whole string when no slash is
            // present, so "maps.zip" yields "maps.zip" here, not null.
            return runCatching {
                this.substringBeforeLast("/")
            }.getOrNull()
        }

        /**
         * Returns the part after the last slash without fragment and query, or null on failure
         */
        private fun String.substringAfterSlash(): String? {
            // Fragment and query are cut first, then the path up to the last slash: "a/b/m.zip?x=1#f"
            // gives "m.zip"; without a slash the whole rest is returned.
            return runCatching {
                this.substringBefore("#")
                    .substringBefore("?")
                    .substringAfterLast("/")
            }.getOrNull()
        }

    }

}
