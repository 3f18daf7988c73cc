/*
 * Parses a query-style filter string into a parameter map once, at construction, and exposes
 * tariff search settings read from that map. Equality, hashing and text form use only the raw
 * string.
 */
package talnolor

import android.net.Uri
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("de.talnolor.tariff.tariffsearch.TariffFilterString")
class TariffFilterString(
    val filterString: String?
) {
    /**
     * This map must be declared before the init block and the derived properties, because
     * initializers run in order and they read it.
     */
    private val params: HashMap<String, String?> = HashMap()

    init {
        if (filterString != null) {
            // A placeholder scheme and a leading '?' make Uri treat the whole string as a query,
            // so "sFltr=a&sHide=1" yields sFltr=a and sHide=1.
            val uri = Uri.parse("scheme://?$filterString")
            parseQuery(uri)
        }
    }

    /**
     * These properties read the map that init fills, so they must stay below it.
     */
    val originFilter: String? = getParam("sFltr")
    val hideOrigin: Boolean = isFlagSet("sHide")
    val destinationFilter: String? = getParam("zFltr")
    val hideDestination: Boolean = isFlagSet("zHide")
    val tariffContext: String? = getParam("trfCtx")
    val hideDate: Boolean = isFlagSet("dateHide")
    val showTime: Boolean = isFlagSet("timeShow")
    val dateOffsetMin: Int = getIntParam("dateOffsetMin")
    val dateOffsetMax: Int = getIntParam("dateOffsetMax")
    val autoStart: Boolean = isFlagSet("start")
    /**
     * A null filter string counts as valid, but a present one is valid only if it contains trfCtx.
     */
    val isValid: Boolean = filterString == null || tariffContext != null

    fun parseQuery(uri: Uri) {
        for (name in uri.queryParameterNames) {
            // For a repeated name, getQueryParameter returns the first value.
            params[name] = uri.getQueryParameter(name)
        }
    }

    fun isFlagSet(key: String): Boolean {
        // Only the exact value "1" counts as set. Values such as "true" or "yes", and a missing
        // key, all give false.
        return "1" == params[key]
    }

    fun getIntParam(key: String): Int {
        // A missing or valueless key gives -1, and so does a non-numeric value.
        return params[key]?.toIntOrNull() ?: -1
    }

    fun getParam(key: String): String? {
        return params[key]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TariffFilterString) return false

        if (filterString != other.filterString) return false

        return true
    }

    override fun hashCode(): Int {
        return filterString?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TariffFilterString(filterString=$filterString)"
    }
}
