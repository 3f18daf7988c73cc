/*
 * Holds one section record as mutable properties and converts it to and from its serialized form
 * with a hand-written kotlinx.serialization serializer. The 21 properties map to short serial
 * names in one fixed index order, which the descriptor, the `serializers` table, childSerializers,
 * deserialize and serialize all rely on, so a change to one must be made in all five. Decoding
 * gathers values into locals plus a 21-bit presence mask, builds the object through the marker
 * constructor, gives absent elements the same defaults as the property initializers, and only then
 * calls onSerializerInit. Encoding skips any element that still holds its default unless the
 * encoder asks for defaults. Objects built with the no-argument constructor and objects returned
 * by deserialize both pass through onSerializerInit once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package talnolor

import haf.Message
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Ties the class to the nested Serializer object, so ConSection.serializer(), which the
 * companion's table uses for nested child sections, resolves to that object.
 */
@Serializable(with = ConSection.Serializer::class)
class ConSection {
    var arrival: RawStop? = null
    var change: Change? = null
    var childSections: List<ConSection> = emptyList()
    var departure: RawStop? = null
    var eco: Eco? = null
    var errors: List<ErrorItem> = emptyList()
    var gis: HciGisRoute? = null
    var journey: Journey? = null
    var messages: List<Message> = emptyList()
    var parallelJourneys: List<Journey> = emptyList()
    var hide: Boolean = false
    var sectionId: String? = null
    /**
     * Unlike the other flags this one defaults to true; deserialize and serialize both treat true
     * as the default for element 12, so they must change together with this initializer.
     */
    var isChangeRequired: Boolean = true
    var isPref: Boolean = false
    var minChange: String? = null
    var preEdgeId: String? = null
    var preNodeId: String? = null
    var recState: RecState? = null
    /**
     * The U entries are the defaults for elements 18 and 19; an absent element decodes to U, and U
     * is left out when encoding, so any change here must also be made in both serializer methods.
     */
    var resRecommendation: ReservationRecommendation = ReservationRecommendation.U
    var resState: ReservationState = ReservationState.U
    var type: SectionType? = null

    /**
     * Public construction path; registration runs at once, against the initializer defaults.
     */
    constructor() {
        onSerializerInit()
    }

    // Used by the serializer, which sets the fields and registers them afterwards.
    constructor(@Suppress("UNUSED_PARAMETER") marker: Int)

    // Registers isChangeRequired, resRecommendation and resState with their defaults for the given keys.
    private fun onSerializerInit() {
        // Passes this instance wrapped in a callback together with the same true value that
        // isChangeRequired starts with, under a single key.
        Analytics.register(Sbb29Callback(this), true, "SBB.29")
        // The default passed here matches the resRecommendation initializer; this key list is
        // shorter than the one for resState, and every key in it also appears in that list.
        Analytics.register(DbRecommendationCallback(this), ReservationRecommendation.U,
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )
        // Same pattern for resState, with ReservationState.U as the default and a longer key list.
        Analytics.register(DbStateCallback(this), ReservationState.U,
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a"
        )
    }

    /**
     * Indexed by element position in the descriptor. A slot is filled only for list and enum
     * elements, and only those positions are dereferenced with !! in the serializer methods, so
     * putting null at any of those indices would make them throw.
     */
    companion object {
        // Serializers of the list and enum elements, by element index.
        @JvmField
        val serializers: Array<Lazy<KSerializer<Any>>?> = arrayOf<Lazy<KSerializer<Any>>?>(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ConSection.serializer()) as KSerializer<Any> },
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ErrorItem.serializer()) as KSerializer<Any> },
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Message.serializer()) as KSerializer<Any> },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Journey.serializer()) as KSerializer<Any> },
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { RecState.serializer() as KSerializer<Any> },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ReservationRecommendation.serializer() as KSerializer<Any> },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ReservationState.serializer() as KSerializer<Any> },
            lazy(LazyThreadSafetyMode.PUBLICATION) { SectionType.serializer() as KSerializer<Any> },
        )
    }

    /**
     * Reads and writes ConSection element by element using the descriptor's indices;
     * childSerializers, deserialize and serialize must list the elements in exactly the same
     * order.
     */
    object Serializer : GeneratedSerializer<ConSection> {
        /**
         * Serial name of the structure with room for 21 elements; the count must equal the number
         * of addElement calls in the init block.
         */
        override val descriptor: SerialDescriptor = object :
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIConSection", this@Serializer,
                21) {
            // Each call takes the next index, starting at 0, so the order here defines the bit
            // position and table slot of every property; for example "isChangeRequired" is index
            // 12, bit 0x1000. The true flag marks each element optional, so input may omit any of
            // them.
            init {
                addElement("arr", true)
                addElement("chg", true)
                addElement("childSecL", true)
                addElement("dep", true)
                addElement("eco", true)
                addElement("errL", true)
                addElement("gis", true)
                addElement("jny", true)
                addElement("msgL", true)
                addElement("parJnyL", true)
                addElement("hide", true)
                addElement("id", true)
                addElement("isChangeRequired", true)
                addElement("isPref", true)
                addElement("minChg", true)
                addElement("preEdgeId", true)
                addElement("preNodeId", true)
                addElement("recState", true)
                addElement("resRecommendation", true)
                addElement("resState", true)
                addElement("type", true)
            }
        }

        /**
         * One serializer per element in index order, with nullable wrappers exactly where the
         * property type is nullable; recState and type wrap their table entries with .nullable,
         * while the list, resRecommendation and resState entries are used as they are.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            RawStop.serializer().nullable,
            Change.serializer().nullable,
            serializers[2]!!.value,
            RawStop.serializer().nullable,
            Eco.serializer().nullable,
            serializers[5]!!.value,
            HciGisRoute.serializer().nullable,
            Journey.serializer().nullable,
            serializers[8]!!.value,
            serializers[9]!!.value,
            BooleanSerializer,
            StringSerializer.nullable,
            BooleanSerializer,
            BooleanSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            serializers[17]!!.value.nullable,
            serializers[18]!!.value,
            serializers[19]!!.value,
            serializers[20]!!.value.nullable,
        )

        /**
         * Builds a ConSection from either sequential or keyed input. Elements not present keep the
         * property defaults, an unknown index throws UnknownFieldException, and the registration
         * step runs after all fields are set.
         */
        override fun deserialize(decoder: Decoder): ConSection {
            val descriptor : SerialDescriptor = this.descriptor
            val compositeDecoder = decoder.beginStructure(descriptor)
            // Bit i is set once element i has been read; after decoding, this mask, not the
            // local's value, decides whether a field takes the decoded value or its default.
            var bitMask0 = 0
            var arg0 : RawStop? = null
            var arg1 : Change? = null
            var arg2 : List<ConSection>? = null
            var arg3 : RawStop? = null
            var arg4 : Eco? = null
            var arg5 : List<ErrorItem>? = null
            var arg6 : HciGisRoute? = null
            var arg7 : Journey? = null
            var arg8 : List<Message>? = null
            var arg9 : List<Journey>? = null
            var arg10 = false
            var arg11 : String? = null
            var arg12 = false
            var arg13 = false
            var arg14 : String? = null
            var arg15 : String? = null
            var arg16 : String? = null
            var arg17 : RecState? = null
            var arg18 : ReservationRecommendation? = null
            var arg19 : ReservationState? = null
            var arg20 : SectionType? = null
            // Sequential mode supplies every element in index order, so each one is read once and
            // the mask becomes 0x1fffff, all 21 bits set, which means no field falls back to its
            // default.
            if (compositeDecoder.decodeSequentially()) {
                arg0 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    0, RawStop.serializer())
                arg1 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    1, Change.serializer())
                arg2 = compositeDecoder.decodeSerializableElement(descriptor,
                    2, serializers[2]!!.value) as List<ConSection>
                arg3 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    3, RawStop.serializer())
                arg4 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    4, Eco.serializer())
                arg5 = compositeDecoder.decodeSerializableElement(descriptor,
                    5, serializers[5]!!.value) as List<ErrorItem>
                arg6 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    6, HciGisRoute.serializer())
                arg7 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    7, Journey.serializer())
                arg8 = compositeDecoder.decodeSerializableElement(descriptor,
                    8, serializers[8]!!.value) as List<Message>
                arg9 = compositeDecoder.decodeSerializableElement(descriptor,
                    9, serializers[9]!!.value) as List<Journey>
                arg10 = compositeDecoder.decodeBooleanElement(descriptor,
                    10)
                arg11 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    11, StringSerializer)
                arg12 = compositeDecoder.decodeBooleanElement(descriptor,
                    12)
                arg13 = compositeDecoder.decodeBooleanElement(descriptor,
                    13)
                arg14 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    14, StringSerializer)
                arg15 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    15, StringSerializer)
                arg16 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    16, StringSerializer)
                arg17 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    17, serializers[17]!!.value) as RecState?
                arg18 = compositeDecoder.decodeSerializableElement(descriptor,
                    18, serializers[18]!!.value) as ReservationRecommendation
                arg19 = compositeDecoder.decodeSerializableElement(descriptor,
                    19, serializers[19]!!.value) as ReservationState
                arg20 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                    20, serializers[20]!!.value) as SectionType?
                bitMask0 = 0x1fffff
            } else {
                // Keyed mode: the decoder reports element indices in any order until it signals
                // DECODE_DONE.
                loop@ while (true) {
                    when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                        0 -> {
                            // The value read so far is passed back as the previous value, so if
                            // the same key appears twice the decoder receives what was already
                            // decoded for that element.
                            arg0 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, RawStop.serializer(), arg0)
                            // Example: reading index 5 (errL) ORs in 1 shl 5 = 0x20, which the
                            // apply block later tests to keep the decoded error list.
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        1 -> {
                            arg1 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, Change.serializer(), arg1)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        2 -> {
                            arg2 = compositeDecoder.decodeSerializableElement(descriptor,
                                i, serializers[2]!!.value, arg2) as List<ConSection>
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        3 -> {
                            arg3 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, RawStop.serializer(), arg3)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        4 -> {
                            arg4 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, Eco.serializer(), arg4)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        5 -> {
                            arg5 = compositeDecoder.decodeSerializableElement(descriptor,
                                i, serializers[5]!!.value, arg5) as List<ErrorItem>
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        6 -> {
                            arg6 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, HciGisRoute.serializer(), arg6)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        7 -> {
                            arg7 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, Journey.serializer(), arg7)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        8 -> {
                            arg8 = compositeDecoder.decodeSerializableElement(descriptor,
                                i, serializers[8]!!.value, arg8) as List<Message>
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        9 -> {
                            arg9 = compositeDecoder.decodeSerializableElement(descriptor,
                                i, serializers[9]!!.value, arg9) as List<Journey>
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        10 -> {
                            arg10 = compositeDecoder.decodeBooleanElement(descriptor,
                                i)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        11 -> {
                            arg11 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, StringSerializer, arg11)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        12 -> {
                            arg12 = compositeDecoder.decodeBooleanElement(descriptor,
                                i)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        13 -> {
                            arg13 = compositeDecoder.decodeBooleanElement(descriptor,
                                i)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        14 -> {
                            arg14 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, StringSerializer, arg14)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        15 -> {
                            arg15 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, StringSerializer, arg15)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        16 -> {
                            arg16 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, StringSerializer, arg16)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        17 -> {
                            arg17 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, serializers[17]!!.value, arg17) as RecState?
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        18 -> {
                            arg18 = compositeDecoder.decodeSerializableElement(descriptor,
                                i, serializers[18]!!.value, arg18) as ReservationRecommendation
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        19 -> {
                            arg19 = compositeDecoder.decodeSerializableElement(descriptor,
                                i, serializers[19]!!.value, arg19) as ReservationState
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        20 -> {
                            arg20 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                i, serializers[20]!!.value, arg20) as SectionType?
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        // DECODE_DONE ends the loop; any index outside 0..20 is rejected by the
                        // else branch below.
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // The structure is closed before the object is built, so a decoder error at the end of
            // the input surfaces before any instance or registration exists.
            compositeDecoder.endStructure(descriptor)
            // The marker constructor is used so that registration does not run here, before the
            // decoded values are in place; it runs once, below.
            @Suppress("UNCHECKED_CAST") val result = ConSection(0).apply{
                // Each branch writes either the decoded value or the same default as the property
                // initializer. Example: if "arr" was absent, bit 0x01 is clear and arrival stays
                // null.
                if(bitMask0 and 0x01 == 0) this.arrival = null
                else this.arrival = arg0
                if(bitMask0 and 0x02 == 0) this.change = null
                else this.change = arg1
                if(bitMask0 and 0x04 == 0) this.childSections = emptyList()
                else this.childSections = arg2 as List<ConSection>
                if(bitMask0 and 0x08 == 0) this.departure = null
                else this.departure = arg3
                if(bitMask0 and 0x10 == 0) this.eco = null
                else this.eco = arg4
                if(bitMask0 and 0x20 == 0) this.errors = emptyList()
                else this.errors = arg5 as List<ErrorItem>
                if(bitMask0 and 0x40 == 0) this.gis = null
                else this.gis = arg6
                if(bitMask0 and 0x80 == 0) this.journey = null
                else this.journey = arg7
                if(bitMask0 and 0x100 == 0) this.messages = emptyList()
                else this.messages = arg8 as List<Message>
                if(bitMask0 and 0x200 == 0) this.parallelJourneys = emptyList()
                else this.parallelJourneys = arg9 as List<Journey>
                if(bitMask0 and 0x400 == 0) this.hide = false
                else this.hide = arg10
                if(bitMask0 and 0x800 == 0) this.sectionId = null
                else this.sectionId = arg11
                // Example: when "isChangeRequired" is missing, bit 0x1000 is 0 and the field
                // becomes true, not false; when it is present, the decoded boolean is used.
                if(bitMask0 and 0x1000 == 0) this.isChangeRequired = true
                else this.isChangeRequired = arg12
                if(bitMask0 and 0x2000 == 0) this.isPref = false
                else this.isPref = arg13
                if(bitMask0 and 0x4000 == 0) this.minChange = null
                else this.minChange = arg14
                if(bitMask0 and 0x8000 == 0) this.preEdgeId = null
                else this.preEdgeId = arg15
                if(bitMask0 and 0x10000 == 0) this.preNodeId = null
                else this.preNodeId = arg16
                if(bitMask0 and 0x20000 == 0) this.recState = null
                else this.recState = arg17
                // Enum defaults are written explicitly, because arg18 and arg19 are still null
                // when their elements were absent.
                if(bitMask0 and 0x40000 == 0) this.resRecommendation = ReservationRecommendation.U
                else this.resRecommendation = arg18 as ReservationRecommendation
                if(bitMask0 and 0x80000 == 0) this.resState = ReservationState.U
                else this.resState = arg19 as ReservationState
                if(bitMask0 and 0x100000 == 0) this.type = null
                else this.type = arg20
            }
            // Called after every field is assigned, so the callbacks built from this instance
            // refer to the fully decoded object.
            result.onSerializerInit()
            return result
        }

        /**
         * Writes only the elements whose values differ from their defaults, unless
         * shouldEncodeElementDefault asks for every element. Read the other way by deserialize, an
         * omitted element decodes back to that same default.
         */
        override fun serialize(encoder: Encoder, obj: ConSection) {
            val descriptor : SerialDescriptor = this.descriptor
            val compositeEncoder = encoder.beginStructure(descriptor)
            // Nullable elements are compared against null: a null arrival is omitted unless the
            // encoder asks for defaults.
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    0) || obj.arrival != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    0, RawStop.serializer(), obj.arrival)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    1) || obj.change != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    1, Change.serializer(), obj.change)
            // The list is compared with structural equality, so any empty list, not only the
            // emptyList instance, counts as the default and is skipped.
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    2) || obj.childSections != emptyList<ConSection>())
                compositeEncoder.encodeSerializableElement(descriptor,
                    2, serializers[2]!!.value, obj.childSections)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    3) || obj.departure != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    3, RawStop.serializer(), obj.departure)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    4) || obj.eco != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    4, Eco.serializer(), obj.eco)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    5) || obj.errors != emptyList<ErrorItem>())
                compositeEncoder.encodeSerializableElement(descriptor,
                    5, serializers[5]!!.value, obj.errors)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    6) || obj.gis != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    6, HciGisRoute.serializer(), obj.gis)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    7) || obj.journey != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    7, Journey.serializer(), obj.journey)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    8) || obj.messages != emptyList<Message>())
                compositeEncoder.encodeSerializableElement(descriptor,
                    8, serializers[8]!!.value, obj.messages)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    9) || obj.parallelJourneys != emptyList<Journey>())
                compositeEncoder.encodeSerializableElement(descriptor,
                    9, serializers[9]!!.value, obj.parallelJourneys)
            // For false-default booleans the value itself is the test: hide is written only when
            // true or when defaults are requested.
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    10) || obj.hide) compositeEncoder.encodeBooleanElement(descriptor,
                    10, obj.hide)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    11) || obj.sectionId != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    11, StringSerializer, obj.sectionId)
            // Inverted test because the default is true: isChangeRequired is written only when it
            // is false, or when defaults are requested.
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    12) || !obj.isChangeRequired) compositeEncoder.encodeBooleanElement(descriptor,
                    12, obj.isChangeRequired)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    13) || obj.isPref) compositeEncoder.encodeBooleanElement(descriptor,
                    13, obj.isPref)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    14) || obj.minChange != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    14, StringSerializer, obj.minChange)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    15) || obj.preEdgeId != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    15, StringSerializer, obj.preEdgeId)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    16) || obj.preNodeId != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    16, StringSerializer, obj.preNodeId)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    17) || obj.recState != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    17, serializers[17]!!.value, obj.recState)
            // Enums are compared with their U default; a section with resRecommendation U and
            // resState U writes neither element by default.
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    18) || obj.resRecommendation != ReservationRecommendation.U)
                compositeEncoder.encodeSerializableElement(descriptor,
                    18, serializers[18]!!.value, obj.resRecommendation)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    19) || obj.resState != ReservationState.U)
                compositeEncoder.encodeSerializableElement(descriptor,
                    19, serializers[19]!!.value, obj.resState)
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    20) || obj.type != null) compositeEncoder.encodeNullableSerializableElement(descriptor,
                    20, serializers[20]!!.value, obj.type)
            // Closes the structure after all 21 elements have been considered in index order,
            // matching the order the descriptor declares.
            compositeEncoder.endStructure(descriptor)
        }
    }
}
