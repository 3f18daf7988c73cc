/*
 * Serializable metadata for a downloadable network map, with derived properties that locate and
 * check its zip on disk. fileName picks a base name from hash, from the last segment of zipUri, or
 * from uri. zipPath joins that name with externalDirPath, and isDownloaded compares that file's
 * byte length with effectiveZipSize. isZipUriValid gates both fileName and isDownloaded, and
 * equals and hashCode cover every constructor property. The companion loads a PNG tile by id from
 * the app's external "tiles" directory.
 */
package talnolor

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.TextUtils
import java.io.File
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Container for info about available/downloadable network maps.
 */
@Serializable
@SerialName("de.talnolor.data.maps.NetworkMap")
class NetworkMap(
    val hash: String = "",
    val id: String = hash,
    @Contextual
    val externalDirPath: File? = null,
    val useRetina: Boolean = true,
    val thumbnailUrl: String? = null,
    val tags: List<String> = emptyList(),
    val description: String? = null,
    val group: String? = null,
    val creator: String? = null,
    val zipSize: Int = -1,
    val zipHdSize: Int = -1,
    val zipUri: String? = null,
    val uri: String? = null,
    val validFrom: LocalDate? = null
) {

    /**
     * Returns basic name of the map-zip without extension.
     *
     * @return the basic name of the map-zip
     */
    val fileName: String?
        get() {
            // The zip-based name is used only when zipUri parses and uri is null or empty; a
            // non-empty uri always switches to its last path segment instead.
            if (isZipUriValid && (uri == null || uri.isEmpty())) {
                // normal map
                if (this.hash.isNotEmpty()) {
                    // A non-empty hash wins over any name taken from zipUri.
                    return this.hash
                } else {
                    // Example: "a.b.zip" splits into ["a","b","zip"], the loop builds ".a.b", and
                    // drop(1) gives "a.b"; a name with no dot gives "".
                    val zipFileName = zipFileName
                    if (zipFileName != null) {
                        var res = ""
                        val parts = zipFileName.split(".")
                        // join all parts but the last one, i.e. drop the extension
                        for (i in 0 until parts.size - 1) {
                            res += "." + parts[i]
                        }
                        return res.drop(1)
                    }
                }
            } else if (uri != null && uri.isNotEmpty()) {
                return try {
                    // Parse failures become null, as does a URI with no path segments.
                    Uri.parse(uri).lastPathSegment
                } catch (e: Exception) {
                    null
                }
            }
            return null
        }

    /**
     * Returns absolute path for map zip.
     *
     * @return the absolute path to the map zip
     */
    val zipPath: String
        get() {
            // With a null externalDirPath, java.io.File treats the name as a relative path, which
            // absolutePath resolves against the working directory.
            val zipFileName = "$fileName.zip"
            return File(externalDirPath, zipFileName).absolutePath
        }

    /**
     * Returns effective zip size dependent on whether or not retina is used.
     *
     * @return the effective zip size
     */
    val effectiveZipSize: Int
        get() = (if (useRetina) {
            // With useRetina, zipHdSize is used even at its -1 default, because the elvis only
            // applies when useRetina is false. Example: useRetina=false and zipSize=1200 gives
            // 1200.
            zipHdSize
        } else {
            null
        }) ?: zipSize

    /**
     * Returns a file name extracted from zipUri.
     *
     * @return the zip file name
     */
    val zipFileName: String?
        get() {
            // Only the empty string is excluded here; any exception from parsing yields null.
            if ("" != zipUri) {
                return try {
                    Uri.parse(zipUri).lastPathSegment
                } catch (e: Exception) {
                    null
                }
            }
            return null
        }

    /**
     * Every constructor property is compared, matching the fields combined in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkMap) return false

        if (hash != other.hash) return false
        if (id != other.id) return false
        if (externalDirPath != other.externalDirPath) return false
        if (useRetina != other.useRetina) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (tags != other.tags) return false
        if (description != other.description) return false
        if (group != other.group) return false
        if (creator != other.creator) return false
        if (zipSize != other.zipSize) return false
        if (zipHdSize != other.zipHdSize) return false
        if (zipUri != other.zipUri) return false
        if (uri != other.uri) return false
        return validFrom == other.validFrom
    }

    /**
     * Indicates whether this map is already downloaded.
     *
     * @return true if map file exists
     */
    val isDownloaded: Boolean
        get() {
            val file = File(zipPath)
            // Maps without a valid zipUri count as downloaded. Otherwise the file must exist and
            // its length must equal effectiveZipSize exactly.
            return !isZipUriValid || file.exists() && file.length() == effectiveZipSize.toLong()
        }
    val isZipUriValid: Boolean
        get() {
            // base only needs to be non-null, so validity means zipUri parsed without an exception
            // and zipFileName is non-null. For example, "a/b/x.zip" gives the base "a/b".
            var base: String? = null
            if ("" != zipUri) {
                try {
                    val zipUri = Uri.parse(zipUri)
                    val suffix = zipUri.lastPathSegment
                    base = zipUri.toString().replace("/$suffix", "")
                } catch (e: Exception) {
                    base = null
                }
            }
            return base != null && zipFileName != null
        }

    /**
     * Combines the same properties as equals with a multiplier of 31, and null values contribute
     * 0.
     */
    override fun hashCode(): Int {
        var result = hash.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (externalDirPath?.hashCode() ?: 0)
        result = 31 * result + useRetina.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + zipSize
        result = 31 * result + zipHdSize
        result = 31 * result + (zipUri?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (validFrom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "NetworkMap(hash=$hash, id=$id, externalDirPath=$externalDirPath, useRetina=$useRetina" +
            ", thumbnailUrl=$thumbnailUrl, tags=$tags, description=$description, group=$group, creator=$creator" +
            ", zipSize=$zipSize, zipHdSize=$zipHdSize, zipUri=$zipUri, uri=$uri, validFrom=$validFrom)"

    companion object {
        /**
         * Returns null when id is null or empty or when "<id>.png" does not exist in the external
         * "tiles" directory.
         */
        fun loadTileDrawable(context: Context, id: String?): BitmapDrawable? {
            if (!TextUtils.isEmpty(id)) {
                val file =
                    File(context.getExternalFilesDir("tiles"), "$id.png")
                if (file.exists()) {
                    return BitmapDrawable(context.resources, file.absolutePath)
                }
            }
            return null
        }
    }
}
