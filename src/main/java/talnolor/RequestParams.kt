package talnolor

import de.talnolor.model.Journey
import de.talnolor.model.Location2
import de.talnolor.model.Product
import de.talnolor.model.TariffFare
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The base of the request parameters (connection searches, boards): the start, the time and whether it is a departure
 * time, the products, for a search on a trip the [journey] and its stop ([tariff]), and free
 * request options. Parameters are kept and passed on as their request string ([toRequestString],
 * [fromString]): one `key=value` line each, locations, journeys and stops written as JSON.
 */
@Serializable(with = RequestParamsSerializer::class)
abstract class RequestParams(
    val start: Location2?,
    val dateTime: LocalDateTime?,
    val isDeparture: Boolean,
    val product: Product?,
    val journey: Journey?,
    val tariff: TariffFare?,
) {
    private val _options = LinkedHashMap<String, Any?>()

    /** The request options by key. */
    val options: Map<String, Any?>
        get() = _options

    /** Sets the given options over the current ones. */
    fun setOptions(options: Map<String, Any?>) {
        _options.putAll(options)
    }

    /** A copy with the locations in [locations] (by their map keys) in place of the current ones. */
    abstract fun bindLocations(locations: Map<String, Location2>): RequestParams

    /** A copy with the entries of [map] applied. */
    abstract fun fromMap(map: LinkedHashMap<String, Any?>): RequestParams

    /** A copy with the request [options] set over the current ones. */
    fun withRequestOptions(options: Map<String, Any?>): RequestParams = fromMap(LinkedHashMap(options))

    /**
     * The fields by key; a set bit in [flags] leaves the matching fields out.
     */
    open fun toMap(flags: Int): LinkedHashMap<String, Any> {
        val values = LinkedHashMap<String, Any>()
        if (flags and FLAG_START == 0) {
            start?.let { values["startLocation"] = it }
        }
        if (flags and FLAG_DATE_TIME == 0) {
            dateTime?.let { values["dateTime"] = it.toString() }
            values["isDeparture"] = if (isDeparture) "1" else "0"
        }
        if (flags and FLAG_PRODUCTS == 0) {
            product?.let { values["product"] = it.toString() }
        }
        if (flags and FLAG_JOURNEY == 0) {
            journey?.let { values["journey"] = json.encodeToString(Journey.serializer(), it) }
            tariff?.let { values["tariff"] = json.encodeToString(TariffFare.serializer(), it) }
        }
        if (flags and FLAG_OPTIONS == 0) {
            for ((key, value) in options) {
                if (value != null) values[OPTION_PREFIX + key] = value.toString()
            }
        }
        return values
    }

    /**
     * The fields of [toMap] as `key=value` lines; a set bit in [flags] leaves fields out.
     */
    open fun toRequestString(flags: Int): String = buildString {
        for ((key, value) in toMap(flags)) {
            val text = if (value is Location2) json.encodeToString(Location2.serializer(), value) else value.toString()
            append(key).append('=').append(text).append('\n')
        }
    }

    /** Parameters are equal when they are of one kind and write the same full request string. */
    override fun equals(other: Any?): Boolean =
        other is RequestParams && other.javaClass == javaClass && other.toRequestString(0) == toRequestString(0)

    override fun hashCode(): Int = toRequestString(0).hashCode()

    /**
     * Builds parameters of type [B], starting from [params] when given.
     */
    abstract class Builder<B : Builder<B>>(params: RequestParams?) {
        var start: Location2? = params?.start
        var dateTime: LocalDateTime? = params?.dateTime
        var isDeparture: Boolean = params?.isDeparture ?: true
        var product: Product? = params?.product
        var journey: Journey? = params?.journey
        var tariff: TariffFare? = params?.tariff
        var options: Map<String, Any?> = LinkedHashMap(params?.options ?: emptyMap())

        /**
         * Reads the base fields from a map of request-string values; absent keys keep the
         * current values.
         */
        @Suppress("UNCHECKED_CAST")
        open fun fromMap(map: Map<String, Any?>): B {
            if (map.containsKey("startLocation")) start = toLocation(map["startLocation"] as String?)
            (map["dateTime"] as String?)?.let { dateTime = LocalDateTime.parse(it) }
            (map["isDeparture"] as String?)?.let { isDeparture = it == "1" }
            (map["product"] as String?)?.let { product = Product.parse(it) }
            (map["journey"] as String?)?.let { journey = json.decodeFromString(Journey.serializer(), it) }
            (map["tariff"] as String?)?.let { tariff = json.decodeFromString(TariffFare.serializer(), it) }
            val read = LinkedHashMap(options)
            for ((key, value) in map) {
                if (key.startsWith(OPTION_PREFIX)) read[key.removePrefix(OPTION_PREFIX)] = value
            }
            options = read
            return this as B
        }

        abstract fun build(): RequestParams

        /** The location written as JSON in [text]; null for no or empty text. */
        fun toLocation(text: String?): Location2? =
            if (text.isNullOrEmpty()) null else json.decodeFromString(Location2.serializer(), text)
    }

    companion object {
        /** Fields a set flag bit leaves out of [toMap] and [toRequestString]. */
        const val FLAG_START = 0x1
        const val FLAG_DATE_TIME = 0x2
        const val FLAG_PRODUCTS = 0x4
        const val FLAG_OPTIONS = 0x20
        const val FLAG_JOURNEY = 0x80

        private const val OPTION_PREFIX = "option."

        internal val json = Json { ignoreUnknownKeys = true }

        /**
         * The parameters written in [text] by [toRequestString]: `type=0` connection and
         * `type=1` station table parameters. Null for no text or an unknown type.
         */
        @JvmStatic
        fun fromString(text: String?): RequestParams? {
            if (text.isNullOrEmpty()) return null
            val map = LinkedHashMap<String, Any?>()
            for (line in text.lines()) {
                val split = line.indexOf('=')
                if (split > 0) map[line.substring(0, split)] = line.substring(split + 1)
            }
            val builder: Builder<*> = when (map["type"]) {
                "0" -> ConnectionRequestParams.Builder()
                "1" -> StationRequestParams.Builder()
                else -> return null
            }
            return builder.fromMap(map).build()
        }
    }
}
