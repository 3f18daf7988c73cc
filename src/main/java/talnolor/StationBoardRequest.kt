/*
 * Defines a mutable request object with thirty settable properties, along with a hand-written
 * kotlinx.serialization serializer that maps each property to a short wire key by element index.
 * Serializer.descriptor fixes the order of indices and the key names, and childSerializers,
 * deserialize and serialize all address elements by those same indices. The companion's lazy
 * serializers array supplies the list and enum serializers at indices 1–3, 17, 23, 25 and 27.
 * Deserializing reads elements into locals and records each index it sees as a bit in a mask, then
 * builds a fresh instance and applies the property default for any index whose bit is clear.
 * Serializing skips a property that still equals its default unless the format asks for defaults,
 * so each default must agree in the field initializer, the deserialize fallback and the serialize
 * skip test.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import haf.LocationItem as HciLocation
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.BoardType as RequestType

/**
 * The class is not annotated for the plugin, so encoding and decoding go only through the nested
 * Serializer, which the companion's serializer() returns. Every property is a var with a default,
 * so a no-argument instance is already a complete request.
 */
class StationBoardRequest : BaseRequest() {

    companion object {
        /**
         * Holds thirty slots, one per descriptor index, with null wherever the element uses a
         * builtin serializer built inline. PUBLICATION mode lets threads race on first access, but
         * they all end up seeing one stored value. Callers apply !! at indices 1, 2, 3, 17, 23, 25
         * and 27, so moving a lazy entry means updating childSerializers, deserialize and
         * serialize together.
         */
        val serializers: Array<Lazy<KSerializer<Any>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                // Index 1 (impLocL) is a list of locations. The unchecked cast to KSerializer<Any>
                // lets one array hold mixed types, and each decode site casts the result back to
                // the concrete list type.
                ListSerializer(
                    HciLocation.HciLocationSerializer
                ) as KSerializer<Any>
            },
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                // Index 2 (jnyFltrL), a list of JourneyFilter.
                ListSerializer(
                    JourneyFilter.serializer()
                ) as KSerializer<Any>
            },
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                // Index 3 (locFltrL), a list of RequestFilter.
                ListSerializer(
                    RequestFilter.serializer()
                ) as KSerializer<Any>
            },
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                // Index 17 (grpMode), the enum serializer for GroupMode.
                GroupMode.serializer() as KSerializer<Any>
            },
            null,
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                // Index 23 (pslMode).
                PslMode.serializer() as KSerializer<Any>
            },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                // Index 25 (sort).
                SortType.serializer() as KSerializer<Any>
            },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                // Index 27 (type), which uses the BoardType serializer through the RequestType
                // alias.
                RequestType.serializer() as KSerializer<Any>
            },
            null,
            null
        )

        /**
         * Always returns the single Serializer object, so every caller shares one descriptor.
         */
        fun serializer(): KSerializer<StationBoardRequest> {
            return Serializer
        }
    }

    /**
     * Wire key dirLoc, index 0. Null is the default, so serialize omits it when null and
     * deserialize leaves it null when the key is absent.
     */
    var dirLoc: HciLocation? = null
    /**
     * Wire key impLocL, index 1. Any empty list counts as the default, because list equality
     * compares contents rather than identity.
     */
    var impLocations: List<HciLocation> = emptyList()
    /**
     * Wire key jnyFltrL, index 2, with the same empty-list default rule as impLocations.
     */
    var journeyFilters: List<JourneyFilter> = emptyList()
    /**
     * Wire key locFltrL, index 3.
     */
    var locationFilters: List<RequestFilter> = emptyList()
    /**
     * Wire key stbLoc, index 4, nullable like dirLoc.
     */
    var stationLocation: HciLocation? = null

    /**
     * This property and the next four map to aTimeS, dTimeS, date, dateB and dateE (indices 5–9).
     * They are passed through as raw strings, and no format check is made on them here.
     */
    var arrivalTime: String? = null
    var departureTime: String? = null
    var date: String? = null
    var dateBegin: String? = null
    var dateEnd: String? = null

    /**
     * Wire key dur, index 10. Because 0 is the default, an explicit 0 is never written unless the
     * format requests defaults.
     */
    var duration: Int = 0

    /**
     * Wire key getCancelledJnys, index 11. The default is true, so when defaults are skipped only
     * false is written.
     */
    var cancelledJourneysIncluded: Boolean = true
    /**
     * Wire key getJnySameTime, index 12, which like index 11 defaults to true.
     */
    var journeySameTime: Boolean = true
    /**
     * Wire key getPlannedOnly, index 13. The default is false, so only true is written.
     */
    var plannedOnly: Boolean = false

    /**
     * Wire key getSimpleTrainComposition, index 14, defaulting to false.
     */
    var simpleTrainComposition: Boolean = false
    /**
     * Wire key getTrainComposition, index 15, defaulting to false.
     */
    var trainComposition: Boolean = false

    /**
     * Wire key getWithRtOnly, index 16, defaulting to false.
     */
    var withRtOnly: Boolean = false

    /**
     * Wire key grpMode, index 17. NONE is the default and is skipped on encode.
     */
    var groupMode: GroupMode = GroupMode.NONE
    /**
     * Wire key jid, index 18.
     */
    var journeyId: String? = null
    /**
     * Wire key maxJny, index 19. A value of 50 is skipped on encode, while for example 30 is
     * written under maxJny.
     */
    var maxJourneys: Int = 50

    /**
     * Wire key minDur, index 20. The value -1 is the default both when the key is absent and for
     * skipping on encode.
     */
    var minDuration: Int = -1
    /**
     * Wire key per, index 21, defaulting to false.
     */
    var periodic: Boolean = false
    /**
     * Wire key pslMaxStops, index 22, which shares the -1 default rule with minDuration.
     */
    var pslMaxStops: Int = -1
    /**
     * Wire key pslMode, index 23, with OFF as the default.
     */
    var pslMode: PslMode = PslMode.OFF
    /**
     * Wire key qrCode, index 24.
     */
    var qrCode: String? = null
    /**
     * Wire key sort, index 25, with PT as the default.
     */
    var sort: SortType = SortType.PT
    /**
     * Wire key time, index 26.
     */
    var time: String? = null
    /**
     * Wire key type, index 27. DEP is the default, and RequestType is an import alias for
     * BoardType.
     */
    var type: RequestType = RequestType.DEP
    /**
     * Wire key wDays, index 28.
     */
    var weekDays: String? = null
    /**
     * Wire key zoom, index 29. This is the only nullable Int, so both an absent key and an
     * explicit null give null.
     */
    var zoom: Int? = null

    /**
     * Runs for every instance, including the one deserialize builds, so decoding a request makes
     * the same Analytics.register call as constructing one directly. The property values are not
     * yet set from input at that point.
     */
    init {
        Analytics.register(
            RequestAnalyticsAction(this), false, "BVG.2"
        )
    }

    /**
     * Implements GeneratedSerializer so that formats can query childSerializers. The element index
     * is the contract that ties descriptor, childSerializers, deserialize and serialize together.
     */
    object Serializer : GeneratedSerializer<StationBoardRequest> {
        /**
         * Declares thirty elements, and that count must match the addElement calls below, the
         * serializers array size and the 30-bit mask in deserialize. Passing true to each
         * addElement marks the element optional, so input may leave out any key. The order of the
         * calls defines the indices.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_StationBoard", Serializer, 30).apply {
            addElement("dirLoc", true)
            addElement("impLocL", true)
            addElement("jnyFltrL", true)
            addElement("locFltrL", true)
            addElement("stbLoc", true)

            // Indices 5–9 are the nullable string elements.
            addElement("aTimeS", true)
            addElement("dTimeS", true)
            addElement("date", true)
            addElement("dateB", true)
            addElement("dateE", true)

            // Indices 10–16 are non-null primitives, read with decodeIntElement or
            // decodeBooleanElement rather than a serializer.
            addElement("dur", true)
            addElement("getCancelledJnys", true)
            addElement("getJnySameTime", true)
            addElement("getPlannedOnly", true)
            addElement("getSimpleTrainComposition", true)
            addElement("getTrainComposition", true)
            addElement("getWithRtOnly", true)

            // Index 17 is the only enum in the 10–17 block.
            addElement("grpMode", true)

            // Indices 18–29 mix nullable strings, Ints, a Boolean, enums and the nullable zoom.
            addElement("jid", true)
            addElement("maxJny", true)
            addElement("minDur", true)
            addElement("per", true)
            addElement("pslMaxStops", true)
            addElement("pslMode", true)
            addElement("qrCode", true)
            addElement("sort", true)
            addElement("time", true)
            addElement("type", true)
            addElement("wDays", true)
            addElement("zoom", true)
        }

        /**
         * Returns one serializer per element in index order. Wrapping with .nullable at 0, 4, 5–9,
         * 18, 24, 26, 28 and 29 matches the properties that accept null. Indices 10–16 and 19–22
         * are bare primitives with no null form.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                HciLocation.HciLocationSerializer.nullable, // 0
                serializers[1]!!.value, // 1
                serializers[2]!!.value, // 2
                serializers[3]!!.value, // 3
                HciLocation.HciLocationSerializer.nullable, // 4
                String.serializer().nullable, // 5
                String.serializer().nullable, // 6
                String.serializer().nullable, // 7
                String.serializer().nullable, // 8
                String.serializer().nullable, // 9
                Int.serializer(), // 10
                Boolean.serializer(), // 11
                Boolean.serializer(), // 12
                Boolean.serializer(), // 13
                Boolean.serializer(), //14
                Boolean.serializer(), //15
                Boolean.serializer(), // 16
                serializers[17]!!.value, // 17
                String.serializer().nullable, // 18
                Int.serializer(), // 19
                Int.serializer(), // 20
                Boolean.serializer(), // 21
                Int.serializer(), //22
                serializers[23]!!.value, // 23
                String.serializer().nullable, // 24
                serializers[25]!!.value, // 25
                String.serializer().nullable, //26
                serializers[27]!!.value, //27
                String.serializer().nullable, //28
                Int.serializer().nullable //29
            )
        }

        /**
         * Reads elements into local variables, tracks which indices appeared in validProperties,
         * then copies each value or its property default into a new instance. Unknown indices
         * throw UnknownFieldException instead of being skipped.
         */
        override fun deserialize(decoder: Decoder): StationBoardRequest {
            // Opens the composite structure, and endStructure below must be called after every
            // element has been read.
            val dec = decoder.beginStructure(descriptor)
            // Bit i is set once element i has been decoded, so bits 0–29 are used and an int is
            // wide enough.
            var validProperties = 0
            // These initial values are placeholders. The mask, not these values, decides whether a
            // property gets its default.
            var dirLoc: HciLocation? = null
            var impLocL: List<HciLocation>? = null
            var jnyFltrL: List<JourneyFilter>? = null
            var locFltrL: List<RequestFilter>? = null
            var stbLoc: HciLocation? = null

            var aTimeS: String? = null
            var dTimeS: String? = null
            var date: String? = null
            var dateB: String? = null
            var dateE: String? = null
            var dur = 0
            // For example, getCancelledJnys starts as false here, but if index 11 never arrives
            // the instance gets true from the fallback below.
            var getCancelledJnys = false
            var getJnySameTime = false
            var getPlannedOnly = false
            var getSimpleTrainComposition = false
            var getTrainComposition = false
            var getWithRtOnly = false

            var grpMode: GroupMode? = null

            var jid: String? = null
            var maxJny = 0
            var minDur = 0
            var per = false
            var pslMax = 0
            var pslMode: PslMode? = null
            var qrCode: String? = null
            var sort: SortType? = null
            var time: String? = null
            var type: RequestType? = null
            var wDays: String? = null
            var zoom: Int? = null


            // This is true only when the format promises every element in index order. In that
            // case each element is read once, without calling decodeElementIndex.
            if (dec.decodeSequentially()) {
                // Passing null as the previous value means nothing is merged on this path.
                dirLoc = dec.decodeNullableSerializableElement(descriptor, 0, HciLocation.HciLocationSerializer, null)
                impLocL = dec.decodeSerializableElement(descriptor, 1, serializers[1]!!.value, null) as List<HciLocation>
                jnyFltrL = dec.decodeSerializableElement(descriptor, 2, serializers[2]!!.value, null) as List<JourneyFilter>
                locFltrL = dec.decodeSerializableElement(descriptor, 3, serializers[3]!!.value, null)as List<RequestFilter>
                stbLoc = dec.decodeNullableSerializableElement(descriptor, 4, HciLocation.HciLocationSerializer, null)

                aTimeS = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
                dTimeS = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
                date = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
                dateB = dec.decodeNullableSerializableElement(descriptor, 8, String.serializer(), null)
                dateE = dec.decodeNullableSerializableElement(descriptor, 9, String.serializer(), null)

                dur = dec.decodeIntElement(descriptor, 10)
                getCancelledJnys = dec.decodeBooleanElement(descriptor, 11)
                getJnySameTime = dec.decodeBooleanElement(descriptor, 12)
                getPlannedOnly = dec.decodeBooleanElement(descriptor, 13)

                getSimpleTrainComposition = dec.decodeBooleanElement(descriptor, 14)
                getTrainComposition = dec.decodeBooleanElement(descriptor, 15)
                getWithRtOnly = dec.decodeBooleanElement(descriptor, 16)

                grpMode = dec.decodeSerializableElement(descriptor, 17, serializers[17]!!.value, null) as GroupMode

                jid = dec.decodeNullableSerializableElement(descriptor, 18, String.serializer(), null)
                maxJny = dec.decodeIntElement(descriptor, 19)
                minDur = dec.decodeIntElement(descriptor, 20)
                per = dec.decodeBooleanElement(descriptor, 21)
                pslMax = dec.decodeIntElement(descriptor, 22)

                pslMode = dec.decodeSerializableElement(descriptor, 23, serializers[23]!!.value, null) as PslMode
                qrCode = dec.decodeNullableSerializableElement(descriptor, 24, String.serializer(), null)
                sort = dec.decodeSerializableElement(descriptor, 25, serializers[25]!!.value, null)as SortType

                time = dec.decodeNullableSerializableElement(descriptor, 26, String.serializer(), null)
                type = dec.decodeSerializableElement(descriptor, 27, serializers[27]!!.value, null)as RequestType
                wDays = dec.decodeNullableSerializableElement(descriptor, 28, String.serializer(), null)
                zoom = dec.decodeNullableSerializableElement(descriptor, 29, Int.serializer(), null)
                // This is 2^30 − 1, which has all thirty bits set, so no property default is
                // applied after a sequential read.
                validProperties = 1073741823
            } else {
                // Loops until decodeElementIndex signals the end of the structure, which is -1.
                var decodeConfirmed = true
                while (decodeConfirmed) {
                    // A repeated key decodes again with the earlier value passed as previous, so
                    // the format may merge or replace it, while the bit stays set. Any index
                    // outside 0–29 reaches the else branch and throws.
                    when (val decodeElementIndex = dec.decodeElementIndex(descriptor)) {
                        -1 -> {
                            decodeConfirmed = false
                        }
                        0 -> {
                            // The bit for index i is 1 shl i, so index 0 uses 1, index 1 uses 2,
                            // and so on.
                            dirLoc = dec.decodeNullableSerializableElement(descriptor, 0, HciLocation.HciLocationSerializer, dirLoc)
                            validProperties = validProperties or 1
                        }
                        1 -> {
                            impLocL = dec.decodeSerializableElement(descriptor, 1, serializers[1]!!.value, impLocL) as List<HciLocation>
                            validProperties = validProperties or 2
                        }
                        2 -> {
                            jnyFltrL = dec.decodeSerializableElement(descriptor, 2, serializers[2]!!.value, jnyFltrL) as List<JourneyFilter>
                            validProperties = validProperties or 4
                        }
                        3 -> {
                            locFltrL = dec.decodeSerializableElement(descriptor, 3, serializers[3]!!.value, locFltrL)as List<RequestFilter>
                            validProperties = validProperties or 8
                        }
                        4 -> {
                            stbLoc = dec.decodeNullableSerializableElement(descriptor, 4, HciLocation.HciLocationSerializer, stbLoc)
                            validProperties = validProperties or 16
                        }
                        5 -> {
                            aTimeS = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), aTimeS)
                            validProperties = validProperties or 32
                        }
                        6 -> {
                            dTimeS = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer(), dTimeS)
                            validProperties = validProperties or 64
                        }
                        7 -> {
                            date = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), date)
                            validProperties = validProperties or 128
                        }
                        8 -> {
                            dateB = dec.decodeNullableSerializableElement(descriptor, 8, String.serializer(), dateB)
                            validProperties = validProperties or 256
                        }
                        9 -> {
                            dateE = dec.decodeNullableSerializableElement(descriptor, 9, String.serializer(), dateE)
                            validProperties = validProperties or 512
                        }

                        10 -> {
                            // Index 10 maps to bit 1024, which is 2^10.
                            dur = dec.decodeIntElement(descriptor, 10)
                            validProperties = validProperties or 1024
                        }
                        11 -> {
                            getCancelledJnys = dec.decodeBooleanElement(descriptor, 11)
                            validProperties = validProperties or 2048
                        }
                        12 -> {
                            getJnySameTime = dec.decodeBooleanElement(descriptor, 12)
                            validProperties = validProperties or 4096
                        }
                        13 -> {
                            getPlannedOnly = dec.decodeBooleanElement(descriptor, 13)
                            validProperties = validProperties or 8192
                        }
                        14 -> {
                            getSimpleTrainComposition = dec.decodeBooleanElement(descriptor, 14)
                            validProperties = validProperties or 16384
                        }
                        15 -> {
                            getTrainComposition = dec.decodeBooleanElement(descriptor, 15)
                            validProperties = validProperties or 32768
                        }
                        16 -> {
                            getWithRtOnly = dec.decodeBooleanElement(descriptor, 16)
                            validProperties = validProperties or 65536
                        }
                        17 -> {
                            // Index 17 maps to 131072, which is 2^17. The cast back to GroupMode
                            // undoes the unchecked KSerializer<Any>.
                            grpMode = dec.decodeSerializableElement(descriptor, 17, serializers[17]!!.value, grpMode) as GroupMode
                            validProperties = validProperties or 131072
                        }
                        18 -> {
                            jid = dec.decodeNullableSerializableElement(descriptor, 18, String.serializer(), jid)
                            validProperties = validProperties or 262144
                        }
                        19 -> {
                            maxJny = dec.decodeIntElement(descriptor, 19)
                            validProperties = validProperties or 524288
                        }
                        20 -> {
                            minDur = dec.decodeIntElement(descriptor, 20)
                            validProperties = validProperties or 1048576
                        }
                        21 -> {
                            per = dec.decodeBooleanElement(descriptor, 21)
                            validProperties = validProperties or 2097152
                        }
                        22 -> {
                            pslMax = dec.decodeIntElement(descriptor, 22)
                            validProperties = validProperties or 4194304
                        }
                        23 -> {
                            pslMode = dec.decodeSerializableElement(descriptor, 23, serializers[23]!!.value, pslMode) as PslMode
                            validProperties = validProperties or 8388608
                        }
                        24 -> {
                            qrCode = dec.decodeNullableSerializableElement(descriptor, 24, String.serializer(), qrCode)
                            validProperties = validProperties or 16777216
                        }
                        25 -> {
                            sort = dec.decodeSerializableElement(descriptor, 25, serializers[25]!!.value, sort) as SortType
                            validProperties = validProperties or 33554432
                        }
                        26 -> {
                            time = dec.decodeNullableSerializableElement(descriptor, 26, String.serializer(), time)
                            validProperties = validProperties or 67108864
                        }
                        27 -> {
                            type = dec.decodeSerializableElement(descriptor, 27, serializers[27]!!.value, type)as RequestType
                            validProperties = validProperties or 134217728
                        }
                        28 -> {
                            wDays = dec.decodeNullableSerializableElement(descriptor, 28, String.serializer(), wDays)
                            validProperties = validProperties or 268435456
                        }
                        29 -> {
                            // Index 29 maps to 536870912, which is 2^29 and the highest bit in
                            // use.
                            zoom = dec.decodeNullableSerializableElement(descriptor, 29, Int.serializer(), zoom)
                            validProperties = validProperties or 536870912
                        }
                        else -> throw UnknownFieldException(decodeElementIndex)
                    }
                }
            }
            // Closes the structure before the instance is built, so any decoder error surfaces
            // before construction.
            dec.endStructure(descriptor)

            // Construction runs the init block and the field initializers, and the assignments
            // below then overwrite every property.
            val stationBoardRequest = StationBoardRequest()
            // The infix and binds tighter than ==, so this reads (validProperties and 1) == 0,
            // meaning index 0 was never seen.
            stationBoardRequest.dirLoc = if (validProperties and 1 == 0) null else dirLoc
            // The !! cannot fail here, because a set bit means decodeSerializableElement returned
            // a non-null list. An absent key gives an empty list.
            stationBoardRequest.impLocations = if (validProperties and 2 == 0) emptyList() else impLocL!!
            stationBoardRequest.journeyFilters = if (validProperties and 4 == 0) emptyList() else jnyFltrL!!
            stationBoardRequest.locationFilters = if (validProperties and 8 == 0) emptyList() else locFltrL!!
            stationBoardRequest.stationLocation = if (validProperties and 16 == 0) null else stbLoc

            stationBoardRequest.arrivalTime = if (validProperties and 32 == 0) null else aTimeS
            stationBoardRequest.departureTime = if (validProperties and 64 == 0) null else dTimeS
            stationBoardRequest.date = if (validProperties and 128 == 0) null else date
            stationBoardRequest.dateBegin = if (validProperties and 256 == 0) null else dateB
            stationBoardRequest.dateEnd = if (validProperties and 512 == 0) null else dateE

            // Each fallback repeats its field initializer, so changing a default means editing the
            // initializer, this line and the matching skip test in serialize.
            stationBoardRequest.duration = if (validProperties and 1024 == 0) 0 else dur
            // This falls back to true rather than to the local's starting false.
            stationBoardRequest.cancelledJourneysIncluded = if (validProperties and 2048 == 0) true else getCancelledJnys
            stationBoardRequest.journeySameTime = if (validProperties and 4096 == 0) true else getJnySameTime
            stationBoardRequest.plannedOnly = if (validProperties and 8192 == 0) false else getPlannedOnly

            stationBoardRequest.simpleTrainComposition = if (validProperties and 16384 == 0) false else getSimpleTrainComposition
            stationBoardRequest.trainComposition = if (validProperties and 32768 == 0)  false else getTrainComposition
            stationBoardRequest.withRtOnly = if (validProperties and 65536 == 0) false else getWithRtOnly

            // The !! relies on the bit, since grpMode is assigned only inside a branch that also
            // sets bit 17.
            stationBoardRequest.groupMode = if (validProperties and 131072 == 0) GroupMode.NONE else grpMode!!

            stationBoardRequest.journeyId = if (validProperties and 262144 == 0) null else jid
            // An absent maxJny yields 50, and an absent decoded value never yields the local's 0.
            stationBoardRequest.maxJourneys = if (validProperties and 524288 == 0) 50 else maxJny
            // An absent minDur yields -1.
            stationBoardRequest.minDuration = if (validProperties and 1048576 == 0) -1 else minDur
            stationBoardRequest.periodic = if (validProperties and 2097152 == 0) false else per

            // An absent pslMaxStops yields -1, just like minDuration.
            stationBoardRequest.pslMaxStops = if (validProperties and 4194304 == 0) -1 else pslMax
            // The !! cannot fail, because a set bit 23 means pslMode was assigned.
            stationBoardRequest.pslMode = if (validProperties and 8388608 == 0) PslMode.OFF else pslMode!!
            stationBoardRequest.qrCode = if (validProperties and 16777216 == 0) null else qrCode
            // An absent sort yields PT.
            stationBoardRequest.sort = if (validProperties and 33554432 == 0) SortType.PT else sort!!

            stationBoardRequest.time = if (validProperties and 67108864 == 0) null else time
            // An absent type yields DEP.
            stationBoardRequest.type = if (validProperties and 134217728 == 0) RequestType.DEP else type!!
            stationBoardRequest.weekDays = if (validProperties and 268435456 == 0) null else wDays
            // Index 29 falls back to null, the same as its initializer.
            stationBoardRequest.zoom = if (validProperties and 536870912 == 0) null else zoom

            // The returned object has every one of its thirty properties assigned.
            return stationBoardRequest
        }

        /**
         * Writes elements in index order and skips each one that equals its default, unless
         * shouldEncodeElementDefault returns true, for example when a Json instance has
         * encodeDefaults enabled. A round trip through deserialize restores skipped values from
         * the same defaults.
         */
        override fun serialize(encoder: Encoder, value: StationBoardRequest) {
            // The name dec refers to the composite encoder returned by beginStructure.
            val dec = encoder.beginStructure(descriptor)

            // Written when non-null. A null is written only when the format asks for defaults.
            if (dec.shouldEncodeElementDefault(descriptor, 0) || value.dirLoc != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 0, HciLocation.HciLocationSerializer, value.dirLoc
                )
            }
            // Content equality means any empty list is skipped, whatever its implementation.
            if (dec.shouldEncodeElementDefault(descriptor, 1) || value.impLocations != emptyList<HciLocation>()) {
                dec.encodeSerializableElement(
                    descriptor, 1, serializers[1]!!.value, value.impLocations
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 2) || value.journeyFilters != emptyList<JourneyFilter>()) {
                dec.encodeSerializableElement(
                    descriptor, 2, serializers[2]!!.value, value.journeyFilters
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 3) || value.locationFilters != emptyList<RequestFilter>()) {
                dec.encodeSerializableElement(
                    descriptor, 3, serializers[3]!!.value, value.locationFilters
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 4) || value.stationLocation != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 4, HciLocation.HciLocationSerializer, value.stationLocation
                )
            }

            // Indices 5–9 follow the same null-means-default rule as dirLoc.
            if (dec.shouldEncodeElementDefault(descriptor, 5) || value.arrivalTime != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 5, String.serializer(), value.arrivalTime
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 6) || value.departureTime != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 6, String.serializer(), value.departureTime
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 7) || value.date != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 7, String.serializer(), value.date
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 8) || value.dateBegin != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 8, String.serializer(), value.dateBegin
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 9) || value.dateEnd != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 9, String.serializer(), value.dateEnd
                )
            }

            // Zero is skipped, so for example dur 15 is written and dur 0 is not.
            if (dec.shouldEncodeElementDefault(descriptor, 10) || value.duration != 0) {
                dec.encodeIntElement(
                        descriptor, 10, value.duration
                    )
            }
            // The test is negated because the default is true, so this element is written only
            // when it is false.
            if (dec.shouldEncodeElementDefault(descriptor, 11) || !value.cancelledJourneysIncluded) {
                dec.encodeBooleanElement(
                    descriptor, 11, value.cancelledJourneysIncluded
                )
            }
            // This is negated for the same reason as index 11.
            if (dec.shouldEncodeElementDefault(descriptor, 12) || !value.journeySameTime) {
                dec.encodeBooleanElement(
                    descriptor, 12, value.journeySameTime
                )
            }
            // The default is false, so a true value is what triggers writing.
            if (dec.shouldEncodeElementDefault(descriptor, 13) || value.plannedOnly) {
                dec.encodeBooleanElement(
                    descriptor, 13, value.plannedOnly
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 14) || value.simpleTrainComposition) {
                dec.encodeBooleanElement(
                    descriptor, 14, value.simpleTrainComposition
                )
            }

            if (dec.shouldEncodeElementDefault(descriptor, 15) || value.trainComposition) {
                dec.encodeBooleanElement(
                    descriptor, 15, value.trainComposition
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 16) || value.withRtOnly) {
                dec.encodeBooleanElement(
                    descriptor, 16, value.withRtOnly
                )
            }
            // The enum is compared to NONE, the default that deserialize restores when the key is
            // absent.
            if (dec.shouldEncodeElementDefault(descriptor, 17) || value.groupMode != GroupMode.NONE) {
                dec.encodeSerializableElement(
                    descriptor, 17, serializers[17]!!.value, value.groupMode
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 18) || value.journeyId != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 18, String.serializer(), value.journeyId
                )
            }
            // Only a value other than 50 is written when defaults are skipped.
            if (dec.shouldEncodeElementDefault(descriptor, 19) || value.maxJourneys != 50) {
                dec.encodeIntElement(descriptor, 19, value.maxJourneys)
            }
            // Only a value other than -1 is written.
            if (dec.shouldEncodeElementDefault(descriptor, 20) || value.minDuration != -1) {
                dec.encodeIntElement(
                    descriptor, 20, value.minDuration
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 21) || value.periodic) {
                dec.encodeBooleanElement(
                    descriptor, 21, value.periodic
                )
            }
            // Only a value other than -1 is written, just like minDuration.
            if (dec.shouldEncodeElementDefault(descriptor, 22) || value.pslMaxStops != -1) {
                dec.encodeIntElement(
                    descriptor, 22, value.pslMaxStops
                )
            }
            // OFF is skipped, matching the fallback in deserialize.
            if (dec.shouldEncodeElementDefault(descriptor, 23) || value.pslMode != PslMode.OFF) {
                dec.encodeSerializableElement(
                    descriptor, 23, serializers[23]!!.value, value.pslMode
                )
            }
            if (dec.shouldEncodeElementDefault(descriptor, 24) || value.qrCode != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 24, String.serializer(), value.qrCode
                )
            }
            // PT is skipped, matching the field initializer and the deserialize fallback.
            if (dec.shouldEncodeElementDefault(descriptor, 25) || value.sort != SortType.PT) {
                dec.encodeSerializableElement(descriptor, 25, serializers[25]!!.value, value.sort)
            }
            if (dec.shouldEncodeElementDefault(descriptor, 26) || value.time != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 26, String.serializer(), value.time
                )
            }
            // DEP is skipped. Any other BoardType value is written under type.
            if (dec.shouldEncodeElementDefault(descriptor, 27) || value.type != RequestType.DEP) {
                dec.encodeSerializableElement(descriptor, 27, serializers[27]!!.value, value.type)
            }
            if (dec.shouldEncodeElementDefault(descriptor, 28) || value.weekDays != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 28, String.serializer(), value.weekDays
                )
            }
            // A null zoom is skipped, while a non-null value, including 0, is written.
            if (dec.shouldEncodeElementDefault(descriptor, 29) || value.zoom != null) {
                dec.encodeNullableSerializableElement(
                    descriptor, 29, Int.serializer(), value.zoom
                )
            }
            // Closes the structure that was opened by beginStructure at the top of serialize.
            dec.endStructure(descriptor)
        }
    }
}
