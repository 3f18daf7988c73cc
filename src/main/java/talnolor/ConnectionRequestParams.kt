/*
 * Holds the parameters of one connection search (start, destination, time, vias with stays,
 * anti-vias, preferred stations, line and push filters, request type) as an immutable object that
 * is built through the nested Builder or copied with overrides. The constructor pads vias, via
 * stays and anti-vias to the configured maximum counts, so every instance keeps fixed-length lists
 * indexed by slot, while toMap and the request string number only the filled vias. Builder.readMap
 * rebuilds params from a string-keyed map, and toRequestString writes them as key=value lines,
 * with flag bits choosing which groups are left out. The copy and with-methods return new params
 * and leave this object unchanged, setting the options on each new instance again.
 */
package talnolor

import android.text.TextUtils
import android.util.Log
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionResult
import de.talnolor.model.Journey
import de.talnolor.model.Location2
import de.talnolor.model.Product
import de.talnolor.model.TariffFare
import de.talnolor.utils.ByteArrayTools
import java.util.ArrayList
import kotlinx.datetime.LocalDateTime as DateTime2
import talnolor.RequestType3 as RequestType

/**
 * Structured connection request params for TALNOLOR
 * Note: All request params should have a default value for each property (no exceptions)
 */
class ConnectionRequestParams @JvmOverloads constructor(
        start: Location2? = null,
        targetLocation: Location2? = null,
        dateTime: DateTime2? = null,
        isDeparture: Boolean = true,
        product: Product? = null,
        journey: Journey? = null,
        tariff: TariffFare? = null,
        viaLocations: List<Location2?> = emptyList(),
        viaDurations: List<Int> = emptyList(),
        antiViaLocations: List<Location2?> = emptyList(),
        preferredStartStations: List<Location2> = emptyList(),
        preferredTargetStations: List<Location2> = emptyList(),
        requestVariant: String? = null,
        sotRequest: Boolean = false,
        period: Int = 0,
        minChangeTime: Int = -1,
        maxChangeTime: Int = -1,
        vnParameter: String? = null,
        requestVariantExtra: String? = null,
    journeyFilterLines: List<String> = emptyList(),
    journeyFilterLinesInclude: Boolean = true,
    hasPushFilterFlag: Boolean = true,
    hasPrefFilterFlag: Boolean = true,
    pushJourneyFilters: List<PushJourneyFilter> = emptyList(),
    requestType: RequestType = RequestType.NORMAL,
    /** The reconstruction context of the connection the request stems from, if any. */
    val reconstructionContext: String? = null
) : RequestParams(start, dateTime, isDeparture, product, journey, tariff) {

    val targetLocation: Location2?

    /** The time of the request (none: now). */
    val requestTime: DateTime2? get() = dateTime
    /**
     * Always exactly MAX_VIA_LOCATIONS slots long, with null in an empty slot, so a via keeps its
     * index through sorting and replacing.
     */
    val viaLocations: ArrayList<Location2?>
    /**
     * Parallel to viaLocations: slot i holds the stay at via i, and 0 where none was given.
     */
    internal val viaDurations: ArrayList<Int>
    /**
     * Padded with null to MAX_ANTI_VIA_LOCATIONS slots; that count is 0 when the config has no
     * MAX_ANTI_VIAS, which leaves the list empty.
     */
    val antiViaLocations: ArrayList<Location2?>
    val preferredStartStations: List<Location2>
    val preferredTargetStations: List<Location2>
    /**
     * Written as requestVariant only when it is non-empty and FLAG_REQUEST_VARIANT is clear.
     */
    private val requestVariant: String?
    val sotRequest: Boolean
    /**
     * readMap keeps the previous value when the map's period is missing, unparseable or negative.
     */
    val period: Int
    /**
     * Builder holds this and maxChangeTime as read-only vals, so only the constructor and the
     * internal copyWithOverrides can set a new value.
     */
    val minChangeTime: Int
    val maxChangeTime: Int
    /**
     * fromReconstruction stores its whole input string here; it is written as vnparameter unless
     * FLAG_ATTRIBUTES is set.
     */
    val vnParameter: String?
    private val requestVariantExtra: String?
    val journeyFilterLines: List<String>
    /**
     * Written as 1 or 0 in every request string without FLAG_POLL, even when journeyFilterLines is
     * empty.
     */
    val journeyFilterLinesInclude: Boolean
    private val hasPushFilterFlag: Boolean
    private val hasPrefFilterFlag: Boolean
    /**
     * Serialized as comma-joined category:number:line:operator:level pieces, which readMap splits
     * back.
     */
    val pushJourneyFilters: List<PushJourneyFilter>
    /**
     * Written to the request string only when it is not NORMAL, so a reader that finds no
     * requestType must fall back to NORMAL.
     */
    val requestType: RequestType
    /**
     * The slot count, not the number of filled vias: it stays MAX_VIA_LOCATIONS even when every
     * slot is null.
     */
    val viaCount: Int
    /** The least numbers of connections asked for before and after the time; negative leaves them to the server. */
    var minConnectionsBack: Int = -1
    /**
     * Like minConnectionsBack, this field is carried neither by Builder nor by the copy methods,
     * so each new instance starts at -1.
     */
    var minConnectionsForward: Int = -1

    /**
     * The constructor parameters shadow the fields here, so each right-hand side is the raw
     * argument; for example, with 3 slots, vias [A] become [A, null, null], and a list of 5 keeps
     * only its first 3.
     */
    init {
        this.targetLocation = targetLocation
        this.viaLocations = ArrayList(
            (0 until MAX_VIA_LOCATIONS).map { viaLocations.getOrNull(it) }
        )
        // Durations are padded with 0 rather than null; for example, [7] with 3 slots becomes [7,
        // 0, 0], matching viaLocations index for index.
        this.viaDurations = ArrayList((0 until MAX_VIA_LOCATIONS).map { if (viaDurations.indices.contains(it)) viaDurations[it] else 0 })
        this.antiViaLocations = ArrayList((0 until MAX_ANTI_VIA_LOCATIONS).map { antiViaLocations.getOrNull(it) })
        this.viaCount = MAX_VIA_LOCATIONS
        this.preferredStartStations = preferredStartStations
        this.preferredTargetStations = preferredTargetStations
        this.requestVariant = requestVariant
        this.sotRequest = sotRequest
        this.period = period
        this.minChangeTime = minChangeTime
        this.maxChangeTime = maxChangeTime
        this.vnParameter = vnParameter
        this.requestVariantExtra = requestVariantExtra
        this.journeyFilterLines = journeyFilterLines
        this.journeyFilterLinesInclude = journeyFilterLinesInclude
        this.hasPushFilterFlag = hasPushFilterFlag
        this.hasPrefFilterFlag = hasPrefFilterFlag
        this.pushJourneyFilters = pushJourneyFilters
        this.requestType = requestType
    }

    /**
     * Starts from the values of the given params, or from the constructor defaults when params is
     * null; minChangeTime, maxChangeTime, requestVariantExtra and the two filter flags are vals
     * here, so build always passes on the source's values.
     */
    class Builder @JvmOverloads constructor(params: ConnectionRequestParams? = null) : RequestParams.Builder<Builder>(params) {
        var targetLocation: Location2? = params?.targetLocation
        /**
         * Copies the already padded list, so a builder made from params starts with null slots in
         * place, and editing it leaves the source untouched.
         */
        var viaLocations: ArrayList<Location2?> = ArrayList((params?.viaLocations ?: ArrayList<Location2?>()))
        var viaDurations: ArrayList<Int> = ArrayList((params?.viaDurations ?: ArrayList<Int>()))
        var antiViaLocations: ArrayList<Location2?> = ArrayList(params?.antiViaLocations ?: ArrayList())
        var preferredStartStations: List<Location2> = params?.preferredStartStations ?: emptyList()
        var preferredTargetStations: List<Location2> = params?.preferredTargetStations ?: emptyList()
        var requestVariant: String? = params?.requestVariant
        var sotRequest: Boolean = params?.sotRequest ?: false
        var period: Int = params?.period ?: 0
        val minChangeTime: Int = params?.minChangeTime ?: -1
        val maxChangeTime: Int = params?.maxChangeTime ?: -1
        var vnParameter: String? = params?.vnParameter
        val requestVariantExtra: String? = params?.requestVariantExtra
        var journeyFilterLines: List<String> = params?.journeyFilterLines ?: emptyList()
        var journeyFilterLinesInclude: Boolean = params?.journeyFilterLinesInclude ?: true
        val hasPushFilterFlag: Boolean = params?.hasPushFilterFlag ?: true
        val hasPrefFilterFlag: Boolean = params?.hasPrefFilterFlag ?: true
        var pushJourneyFilters: List<PushJourneyFilter> = params?.pushJourneyFilters ?: emptyList()
        var requestType: RequestType = params?.requestType ?: RequestType.NORMAL
        var reconstructionContext: String? = params?.reconstructionContext

        companion object {
            // Collects prefix0, prefix1, ... until the first missing key or the given count
            fun <T> collectIndexed(count: Int, prefix: String, map: Map<String, T?>): ArrayList<T>
            {
                val values: ArrayList<T> = ArrayList()
                var index = 0
                // A key that is present but mapped to null passes containsKey, so the !! on the
                // next line throws NullPointerException.
                while (index < count && map.containsKey(prefix + index)) {
                    values.add(map[prefix + index]!!)
                    index++
                }
                return values
            }
        }

        /**
         * Returns this for chaining with build; readMap does the reading.
         */
        override fun fromMap(map: Map<String, Any?>): Builder {
            readMap(map)
            return this
        }

        fun readMap(map: Map<String, Any?>) {
            // The base fields are read first, so a base key with the same name as a key below is
            // overwritten here.
            super.fromMap(map)
            targetLocation = toLocation(map["targetLocation"] as String?)
            // Vias are collected without gaps: viaLocation.0 empty and viaLocation.1 set to X
            // gives [X], and the constructor pads again on build.
            val viaL = ArrayList<Location2?>()
            val viaD = ArrayList<Int>()
            for (i in 0 until ConnectionRequestParams.MAX_VIA_LOCATIONS) {
                if (map.containsKey("viaLocation.$i") && "" != map["viaLocation.$i"]) {
                    val key = "viaLocation.$i"
                    toLocation(map[key] as String?)?.let { viaL.add(it) }
                }
                // Durations are compacted too: an unparseable viaDuration.i is dropped, which
                // shifts every later duration one slot towards the front.
                if (map.containsKey("viaDuration.$i")) {
                    val key = "viaDuration.$i"
                    val serializedObject = map[key] as String?
                    serializedObject?.toIntOrNull()?.let { dur -> viaD.add(dur) }
                }
            }
            // These lists may be shorter than MAX_VIA_LOCATIONS; build's constructor pads them
            // back to full length.
            viaLocations = viaL
            viaDurations = viaD
            // A missing or empty value gives NORMAL; any other value must name a RequestType
            // constant exactly, or valueOf throws IllegalArgumentException.
            val value = map["requestType"] as String?
            requestType = value
                    ?.takeIf { value.isNotEmpty() }
                    ?.let { RequestType.valueOf(it) }
                    ?: RequestType.NORMAL
            // A missing key sets this to null, replacing the value copied from the source params.
            reconstructionContext = map["reconstructionContext"] as String?
            antiViaLocations = ArrayList<Location2?>().also { antiL ->
                repeat(ConnectionRequestParams.MAX_ANTI_VIA_LOCATIONS) { idx ->
                    val key = "antiViaLocation.$idx"
                    if (map.containsKey(key) && "" != map[key]) {
                        toLocation(map[key] as String?)?.let { antiL.add(it) }
                    }
                }
            }
            // Stops at the first missing prefS index; every value found must be a String, or the
            // cast throws ClassCastException.
            preferredStartStations = collectIndexed(ConnectionRequestParams.MAX_PREFERRED_STATIONS, "prefS.", map)
                .mapNotNull { toLocation(it as String) }
            preferredTargetStations = collectIndexed(ConnectionRequestParams.MAX_PREFERRED_STATIONS, "prefT.", map)
                .mapNotNull { toLocation(it as String) }
            // With requestVariant DEFAULT and version 2 (or no version), the variant becomes null;
            // with version 3 it stays DEFAULT. A non-numeric version throws NumberFormatException.
            requestVariant = (map["requestVariant"] as String?)?.let { rVariant ->
                if (rVariant == "DEFAULT" && ((map["version"] as String?)?.toInt() ?: 0) < 3) {
                    null
                } else {
                    rVariant
                }
            }
            // Unlike period and the filter fields, a missing sotrequest key resets the flag to
            // false rather than keeping the builder's value.
            sotRequest = map["sotrequest"] == "1"
            period = (map["period"] as String?)?.toIntOrNull()?.takeIf { it >= 0 } ?: period
            vnParameter = map["vnparameter"] as String?
            journeyFilterLinesInclude = (map["journeyFilterLinesInclude"] as String?)?.let { it == "1"} ?: journeyFilterLinesInclude
            journeyFilterLines = (map["journeyFilterLines"] as String?)?.let { list -> ByteArrayTools.toArray(list, ",").toList() } ?: journeyFilterLines
            // Reverses toRequestString's format; a missing key keeps the builder's filters.
            pushJourneyFilters = (map["pushJourneyFilters"] as String?)?.let { list ->
                ByteArrayTools.toArray(list, ",").map { piece ->
                    val (category, number, line, operator, level) = piece.split(":", limit = 6)
                    // The constructor takes level first although it comes last in the serialized
                    // piece; an empty line or operator becomes null.
                    PushJourneyFilter(
                        level.toInt(), category, number, line.ifEmpty { null }, operator.ifEmpty { null }
                    )
                }
            } ?: pushJourneyFilters
        }

        /**
         * Goes through the padding constructor, so the built params always have full-length via
         * lists, whatever length the builder held.
         */
        override fun build(): ConnectionRequestParams {
            val requestParams = ConnectionRequestParams(start, targetLocation, dateTime, isDeparture = isDeparture, product,
                    journey, tariff, viaLocations, viaDurations,
                    antiViaLocations, preferredStartStations, preferredTargetStations, requestVariant,
                    sotRequest, period, minChangeTime, maxChangeTime, vnParameter, requestVariantExtra, journeyFilterLines,
                journeyFilterLinesInclude, hasPushFilterFlag, hasPrefFilterFlag, pushJourneyFilters, requestType, reconstructionContext)
            // Options are applied after construction because the constructor takes no options.
            requestParams.setOptions(options)
            return requestParams
        }

        /**
         * Copies the list, so later changes to the caller's list do not reach the builder.
         */
        fun setViaLocations(viaLocations: List<Location2?>) {
            this.viaLocations = ArrayList(viaLocations)
        }

        /** The request time under the request screen's name. */
        var requestTime: DateTime2?
            get() = dateTime
            set(value) {
                dateTime = value
            }

        /** The result and context of the search before; a changed start or destination drops them. */
        @JvmField
        var previousResult: ConnectionResult? = null

        /**
         * JvmField exposes this field and previousResult to Java as plain fields without getters
         * or setters.
         */
        @JvmField
        var previousContext: String? = null
    }

    /** The journey the search starts on (a search on a trip), null for a search from a place. */
    val departureInfo: Journey? get() = journey

    /** The time the user stays at each via, in minutes. */
    val viaStay: List<Int> get() = viaDurations

    /** These parameters with the given locations, vias and via stays in place of their own. */
    /** A copy of these parameters. */
    fun copy(): ConnectionRequestParams = Builder(this).build()

    /**
     * The stays come from viaDurations if given, otherwise from viaStay, otherwise from these
     * params; for example, passing only viaStay [5] gives durations [5] padded with 0.
     */
    fun copyWithOverrides(
        startLocation: Location2? = start,
        targetLocation: Location2? = this.targetLocation,
        viaLocations: List<Location2?> = this.viaLocations,
        viaDurations: List<Int>? = null,
        viaStay: List<Int>? = null,
    ): ConnectionRequestParams = Builder(this).also {
        it.start = startLocation
        it.targetLocation = targetLocation
        // Going through Builder.build means the replaced lists are padded to full length again.
        it.setViaLocations(viaLocations)
        it.viaDurations = ArrayList(viaDurations ?: viaStay ?: this.viaDurations)
    }.build()

    /**
     * Rebinds every location group from a map keyed like toMap's output.
     */
    override fun bindLocations(locations: Map<String, Location2>): TalnolorRequestParams {
        return Builder(this).apply {
            // The start is replaced only when the key is present, while the target below is always
            // replaced and becomes null when absent.
            if (locations.containsKey("startLocation")) {
                start = locations["startLocation"]
            }
            targetLocation = locations["targetLocation"]
            // Collection stops at the first missing index, so viaLocation.0 and viaLocation.2
            // without viaLocation.1 bind only the first via.
            viaLocations = ArrayList(
                Builder.collectIndexed(ConnectionRequestParams.MAX_VIA_LOCATIONS, "viaLocation.", locations)
            )
            // Anti-vias and preferred stations are read the same way, stopping at the first gap in
            // the numbering.
            antiViaLocations = ArrayList(
                Builder.collectIndexed(ConnectionRequestParams.MAX_ANTI_VIA_LOCATIONS, "antiViaLocation.", locations).filterNotNull()
            )
            preferredStartStations = Builder.collectIndexed(ConnectionRequestParams.MAX_PREFERRED_STATIONS, "prefS.", locations).filterNotNull()
            preferredTargetStations = Builder.collectIndexed(ConnectionRequestParams.MAX_PREFERRED_STATIONS, "prefT.", locations).filterNotNull()
        }.build()
    }

    /**
     * Writes type=0 first and then the base lines; the rest is skipped group by group according to
     * the bits in flags.
     */
    override fun toRequestString(flags: Int): String {
        val bb = StringBuilder(2048)
        bb.append("type=0\n")
        bb.append(super.toRequestString(flags))
        if (requestType != RequestType.NORMAL) {
            bb.append("requestType=${requestType.name}\n")
        }
        // For example, vias [null, A, B] with durations [5, 10, 0] give viaDuration.0=10 and
        // viaDuration.1=0, because the 5 belongs to an empty slot.
        if (flags and FLAG_VIA_LOCATIONS == 0) {
            // Durations are numbered over the non-null vias, like viaLocation in toMap, and each
            // takes the duration of its via's own slot.
            viaLocations.withIndex().filter { it.value != null }.forEachIndexed { i, (slot, _) ->
                bb.append("viaDuration.").append(i).append("=").append(viaDurations[slot]).append("\n")
            }
        }

        // With FLAG_POLL set, only the type, base, requestType and viaDuration lines are written.
        if (flags and FLAG_POLL != FLAG_POLL) {
            if (!requestVariant.isNullOrEmpty() && flags and FLAG_REQUEST_VARIANT == 0) {
                bb.append("requestVariant=${requestVariant}\n")
            }
            // sotrequest is written whether it is true or false, unless FLAG_SOT_REQUEST is set.
            if (flags and FLAG_SOT_REQUEST != FLAG_SOT_REQUEST) {
                bb.append("sotrequest=${if (sotRequest) "1" else "0"}\n")
            }
            if (flags and FLAG_CONNECTION_POLL != FLAG_CONNECTION_POLL) {
                bb.append("period=$period\n")
            }
            if (flags and FLAG_ATTRIBUTES == 0) {
                vnParameter?.let { bb.append("vnparameter=${it}\n") }
            }
            bb.append("journeyFilterLinesInclude=${if (journeyFilterLinesInclude) "1" else "0"}\n")
            if (journeyFilterLines.isNotEmpty()) {
                bb.append("journeyFilterLines=${ByteArrayTools.toString(journeyFilterLines.toTypedArray(), ",")}\n")
            }
            // Push filters are left out on a connection poll, just like period.
            if (flags and FLAG_CONNECTION_POLL != FLAG_CONNECTION_POLL && pushJourneyFilters.isNotEmpty()) {
                bb.append("pushJourneyFilters=")
                bb.append(
                    ByteArrayTools.toString(
                        pushJourneyFilters.map { filter ->
                            val (level, category, number, line, operator) = filter
                            // Field order here must match the destructuring order in readMap, with
                            // level last.
                            buildString {
                                append(category)
                                append(":")
                                append(number)
                                append(":")
                                append(line ?: "")
                                append(":")
                                append(operator ?: "")
                                append(":")
                                append(level.toString())
                            }
                        }.toTypedArray(), ","
                    )
                )
                bb.append("\n")
            }
        }
        return bb.toString()
    }

    /**
     * Reads nothing but options: the map is applied through withOptions to a copy of these params.
     */
    override fun fromMap(map: LinkedHashMap<String, Any?>): TalnolorRequestParams {
        return withOptions(map)
    }

    /**
     * The base map comes first; each group below is added unless its flag bit is set.
     */
    override fun toMap(flags: Int): LinkedHashMap<String, Any> {
        val values = super.toMap(flags)
        if (flags and FLAG_TARGET == 0) {
            targetLocation?.let { values["targetLocation"] = it }
        }
        // reconstructionContext is added whatever the flags.
        reconstructionContext?.let { values["reconstructionContext"] = it }
        if (flags and FLAG_VIA_LOCATIONS == 0) {
            // Only filled vias are numbered, so [null, A] gives viaLocation.0 = A; bindLocations
            // reads this numbering back.
            for ((idx, s) in viaLocations.filterNotNull().withIndex()) {
                values["viaLocation.$idx"] = s
            }
            for ((idx, s) in antiViaLocations.filterNotNull().withIndex()) {
                values["antiViaLocation.$idx"] = s
            }
        }
        if (flags and FLAG_PREFERRED_STATIONS == 0) {
            preferredStartStations.forEachIndexed { i, s -> values["prefS.$i"] = s }
            preferredTargetStations.forEachIndexed { i, s -> values["prefT.$i"] = s}
        }
        return values
    }

    /**
     * Builds directly through the constructor without passing reconstructionContext, so the copy's
     * context is null; the options of these params are then set on it.
     */
    internal fun copyWithOverrides(
            start: Location2? = this.start,
            targetLocation: Location2? = this.targetLocation,
            dateTime: DateTime2? = this.dateTime,
            isDeparture: Boolean = this.isDeparture,
            product: Product? = this.product,
            journey: Journey? = this.journey,
            tariff: TariffFare? = this.tariff,
            viaLocations: List<Location2?> = this.viaLocations,
            viaDurations: List<Int> = this.viaDurations,
            antiViaLocations: List<Location2?> = this.antiViaLocations,
            preferredStartStations: List<Location2> = this.preferredStartStations,
            preferredTargetStations: List<Location2> = this.preferredTargetStations,
            requestVariant: String? = this.requestVariant,
            sotRequest: Boolean = this.sotRequest,
            period: Int = this.period,
            minChangeTime: Int = this.minChangeTime,
            maxChangeTime: Int = this.maxChangeTime,
            vnParameter: String? = this.vnParameter,
            requestVariantExtra: String? = this.requestVariantExtra,
            journeyFilterLines: List<String> = this.journeyFilterLines,
            journeyFilterLinesInclude: Boolean = this.journeyFilterLinesInclude,
            hasPushFilterFlag: Boolean = this.hasPushFilterFlag,
            hasPrefFilterFlag: Boolean = this.hasPrefFilterFlag,
            pushJourneyFilters: List<PushJourneyFilter> = this.pushJourneyFilters,
            requestType: RequestType = this.requestType
    ): ConnectionRequestParams {
        return ConnectionRequestParams(
                start = start,
                targetLocation = targetLocation,
                dateTime = dateTime,
                isDeparture = isDeparture,
                product = product,
                journey = journey,
                tariff = tariff,
                viaLocations = viaLocations,
                viaDurations = viaDurations,
                antiViaLocations = antiViaLocations,
                preferredStartStations = preferredStartStations,
                preferredTargetStations = preferredTargetStations,
                requestVariant = requestVariant,
                sotRequest = sotRequest,
                period = period,
                minChangeTime = minChangeTime,
                maxChangeTime = maxChangeTime,
                vnParameter = vnParameter,
                requestVariantExtra = requestVariantExtra,
            journeyFilterLines = journeyFilterLines,
            journeyFilterLinesInclude = journeyFilterLinesInclude,
            hasPushFilterFlag = hasPushFilterFlag,
            hasPrefFilterFlag = hasPrefFilterFlag,
            pushJourneyFilters = pushJourneyFilters,
            requestType = requestType
        ).also { it.setOptions(options) }
    }


    /**
     * Whether the configured option [key] is offered for this request: it is enabled and the
     * request's value of the option its constraint names is one of the constraint's values.
     */
    fun isOptionActive(key: String): Boolean {
        // A new manager is made on each call, from the connection options in AppConfig and these
        // params.
        val manager = RequestOptionManager(AppConfig.instance.getConnectionRequestOptions(), this)
        val option = manager.definitions[key] ?: return false
        if (!option.isEnabled()) return false
        // An enabled option without a constraint is always active.
        val constraint = option.getConstraint() ?: return true
        return manager.getStoredOption(constraint.option)?.toString() in constraint.values
    }

    // helper methods to modify request params

    fun withEndpoints(start: Location2?, target: Location2?): ConnectionRequestParams {
        // Replaces the start and target and keeps every other field.
        return copyWithOverrides(start = start, targetLocation = target)
    }

    fun withOptions(options: Map<String, Any?>): ConnectionRequestParams {
        // setOptions is called on the copy, so this instance keeps its own options.
        return copyWithOverrides().apply { setOptions(options) }
    }

    /**
     * An index outside the slots gives null, the same as an empty slot.
     */
    fun getViaLocation(i: Int): Location2? {
        return viaLocations.getOrNull(i)
    }

    /**
     * An index outside the slots gives 0.
     */
    fun getViaDuration(i: Int): Int {
        return viaDurations.getOrNull(i) ?: 0
    }


    /**
     * Moves filled vias to the front in their original order, with each duration following its
     * via; for example, vias [null, A, B] with durations [5, 10, 20] become [A, B, null] and [10,
     * 20, 5].
     */
    fun sortViaLocations(): ConnectionRequestParams {
        data class LabeledValue(val location: Location2?, val duration: Int)

        val dur = viaDurations
        // dur[index] relies on viaDurations being as long as viaLocations, which the constructor's
        // padding ensures.
        val locations = viaLocations.mapIndexed { index, location -> LabeledValue(location, dur[index]) }
        val (good, unknown) = locations.partition { it -> it.location != null }

        // reorderLocations and partition both keep order, so vias and durations stay paired;
        // anti-vias get the same reordering.
        return copyWithOverrides(
                viaLocations = reorderLocations(ArrayList(viaLocations)),
                viaDurations = good.map { it -> it.duration } + unknown.map { it.duration },
                antiViaLocations = reorderLocations(ArrayList(antiViaLocations))
        )
    }

    // Swaps start and target as well as the preferred stations and reverses the vias
    fun reverseDirection(): ConnectionRequestParams {
        // The swap is done on the request form from toConnectionRequest, and
        // toConnectionRequestParams turns the swapped copy back into params.
        val request = toConnectionRequest(this)
        val vias = request.vias.reversed()
        return toConnectionRequestParams(
            request.copy(
                start = request.target,
                target = request.start,
                vias = vias,
                preferredStartStations = request.preferredTargetStations,
                preferredTargetStations = request.preferredStartStations
            )
        )
    }


    /**
     * An index outside the slots matches no element, so the copy is unchanged; otherwise the
     * replaced slot's stay is reset to 0, for example durations [5, 10] with i = 1 become [5, 0].
     */
    fun withViaLocationReplaced(i: Int, newValue: Location2?): ConnectionRequestParams {
        val values = viaLocations.mapIndexed { index, l ->
            if (index == i) newValue else l
        }
        val viaDur = viaDurations.mapIndexed { index, dur ->
            if (index == i) 0 else dur
        }

        return copyWithOverrides(
            viaLocations = values,
            viaDurations = viaDur
        )
    }

    companion object {
        /**
         * Read once from AppConfig when the class is initialized, so the config must be loaded
         * before these params are first used.
         */
        private val MAX_VIA_LOCATIONS = AppConfig.instance.getMaxVias()
        private val MAX_ANTI_VIA_LOCATIONS = AppConfig.instance.getInt("MAX_ANTI_VIAS", 0)
        private val MAX_PREFERRED_STATIONS = AppConfig.instance.getInt("LOCATION_MAX_PREFERRED_STATIONS", 0)

        // flags for custom serializing/deserializing for requests
        private const val FLAG_TARGET = 0x100
        private const val FLAG_VIA_LOCATIONS = 0x10
        private const val FLAG_POLL = 0x200
        private const val FLAG_REQUEST_VARIANT = 0x40
        private const val FLAG_CONNECTION_POLL = 0x800
        private const val FLAG_ATTRIBUTES = 0x8
        private const val FLAG_PREFERRED_STATIONS = 0x2000
        private const val FLAG_SOT_REQUEST = 0x1000

        /**
         * Filled entries keep their order ahead of all nulls, and the list keeps its length, so
         * slot counts are preserved.
         */
        internal fun reorderLocations(tripLocations: ArrayList<Location2?>): List<Location2?> {
            val valids = ArrayList<Location2?>()
            val bogus = ArrayList<Location2?>()
            for (tripLoc in tripLocations) {
                if (tripLoc != null) {
                    valids.add(tripLoc)
                }
                else {
                    bogus.add(tripLoc)
                }
            }
            return valids + bogus
        }

        /** Writes the params as their request string and reads them back. */
        fun serializer(): kotlinx.serialization.KSerializer<ConnectionRequestParams> = ConnectionRequestParamsSerializer

        /**
         * Gives null when the base parser gives null or when it parses another kind of params.
         */
        fun fromString(s: String?): ConnectionRequestParams? {
            val params = RequestParams.fromString(s)
            return params as? ConnectionRequestParams
        }

        /**
         * Keeps the old request but points it at the connection's reconstruction key and clears
         * the result context.
         */
        fun withReferenceConnection(connection: Connection, requestparamsOld: ConnectionRequestParams): ConnectionRequestParams {
            val request = toConnectionRequest(requestparamsOld)
            return toConnectionRequestParams(
                request.copy(referenceContext = connection.reconstructionKey, resultContext = null)
            )
        }

        // Takes the start time from the first entry carrying a valid yyyyMMddHHmm timestamp
        fun fromReconstruction(s: String?): ConnectionRequestParams {
            var dateTime: DateTime2? = null
            // Each section is split into $-separated parts, and the fourth part is read as the
            // timestamp.
            for (section in ByteArrayTools.toArray(s, '\u00a7'.toString())) {
                val parts = ByteArrayTools.toArray(section, "\$")
                // Sections with fewer than 4 parts, or with a fourth part shorter than 12
                // characters, are skipped.
                if (parts.size < 4 || TextUtils.isEmpty(parts[3]) || parts[3].length < 12) {
                    continue
                }
                val time = parts[3]
                try {
                    // Characters 0–3 give the year, 4–5 the month, 6–7 the day, 8–9 the hour and
                    // 10–11 the minute; any characters after the twelfth are ignored.
                    dateTime = DateTime2(
                        time.substring(0, 4).toInt(),
                        time.substring(4, 6).toInt(),
                        time.substring(6, 8).toInt(),
                        time.substring(8, 10).toInt(),
                        time.substring(10, 12).toInt()
                    )
                    break
                } catch (e: NumberFormatException) {
                    // A non-numeric timestamp is logged, and the loop moves on to the next
                    // section.
                    Log.e("Recon", "Unable to reconstruct starttime. Invalid timestamp: $time", e)
                }
            }
            // Only the time and vnParameter are set; when no section matches, dateTime stays null,
            // which means the request is for now.
            return ConnectionRequestParams(dateTime = dateTime, vnParameter = s)
        }

    }
}
