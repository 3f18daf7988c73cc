package talnolor

import de.talnolor.model.Journey
import de.talnolor.model.Location2
import de.talnolor.model.Product
import de.talnolor.model.TariffFare
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.builtins.ListSerializer

/**
 * The parameters of a departure or arrival board: the [station], the time, whether departures
 * are asked for, the products, and for a board seen from a trip the journey and its stop.
 */
class StationRequestParams @JvmOverloads constructor(
    station: Location2?,
    dateTime: LocalDateTime? = null,
    isDeparture: Boolean = true,
    product: Product? = null,
    journey: Journey? = null,
    tariff: TariffFare? = null,
) : RequestParams(station, dateTime, isDeparture, product, journey, tariff) {

    val station: Location2?
        get() = start

    /** The history entry these parameters were taken from, if any. */
    var historyEntry: Any? = null

    /** The station. */
    val location: Location2? get() = station

    /** The time asked for; null for now. */
    val time: LocalDateTime? get() = dateTime

    /** The directions the journeys must go to (the option [StationRequestMapping.OPTION_DIRECTIONS]). */
    val directions: List<Location2>
        get() = when (val value = options[StationRequestMapping.OPTION_DIRECTIONS]) {
            is String -> json.decodeFromString(ListSerializer(Location2.serializer()), value) // read back from the request string
            else -> (value as? List<*>)?.filterIsInstance<Location2>().orEmpty()
        }

    /** A copy with the given station, time and directions. */
    fun copy(
        location: Location2? = this.location,
        time: LocalDateTime? = this.time,
        directions: List<Location2> = this.directions,
    ): StationRequestParams =
        Builder(this).apply {
            start = location
            dateTime = time
            options = LinkedHashMap(options).apply { put(StationRequestMapping.OPTION_DIRECTIONS, directions) }
        }.build()

    /** The request's location number [index]: the station (0). */
    fun getLocation(index: Int): Location2? = if (index == 0) station else null

    class Builder @JvmOverloads constructor(params: StationRequestParams? = null) :
        RequestParams.Builder<Builder>(params) {

        /** Sets the station. */
        fun setLocation(location: Location2?): Builder = apply { start = location }

        override fun build(): StationRequestParams =
            StationRequestParams(start, dateTime, isDeparture, product, journey, tariff).also { it.setOptions(options) }
    }

    /** The station is replaced when the map holds a "startLocation". */
    override fun bindLocations(locations: Map<String, Location2>): RequestParams =
        Builder(this).apply {
            if (locations.containsKey("startLocation")) start = locations["startLocation"]
        }.build()

    /** The map is applied as options on a copy. */
    override fun fromMap(map: LinkedHashMap<String, Any?>): RequestParams =
        Builder(this).build().also { it.setOptions(map) }

    /** The directions are written as JSON, so that the board made from the request string keeps them. */
    override fun toMap(flags: Int): LinkedHashMap<String, Any> = super.toMap(flags).apply {
        if (flags and FLAG_OPTIONS == 0 && directions.isNotEmpty()) put("option." + StationRequestMapping.OPTION_DIRECTIONS, json.encodeToString(ListSerializer(Location2.serializer()), directions))
    }

    override fun toRequestString(flags: Int): String = "type=1\n" + super.toRequestString(flags)
}
