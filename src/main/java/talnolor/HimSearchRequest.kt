/*
 * Holds a set of request parameters as mutable properties with fixed defaults and converts them to
 * and from a kotlinx.serialization structure of 36 elements through the nested Serializer object.
 * The descriptor fixes each element's index. childSerializers, deserialize, serialize and the
 * companion's lazyChildSerializers array all address elements by those same indexes. Serialization
 * leaves out any property equal to its default unless the encoder asks for defaults.
 * Deserialization records which elements arrived in two bitmasks and fills the rest with those
 * same defaults, so each default appears in three places: the property initializer, the fallback
 * in deserialize and the comparison in serialize.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import haf.LocationItem as HciLocation
import haf.LocationItem.HciLocationSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlin.LazyThreadSafetyMode

/**
 * Serialized through the hand-written Serializer below rather than a generated one, so every field
 * addition must be mirrored there.
 */
// Written by the hand-written Serializer below (registered in HciSerializer); no plugin serializer is generated.
class HimSearchRequest : BaseRequest {
    /**
     * Element 0. Null is the default, so it is written only when set or when the encoder asks for
     * defaults, and it comes back null when the key is absent.
     */
    var bbox: GeoRect? = null

    /**
     * Element 1. It is encoded through HciLocationSerializer rather than a serializer looked up by
     * type, and stLoc at element 5 uses the same one.
     */
    var dirLoc: HciLocation? = null

    /**
     * Element 2. Its entries may be null, matching the nullable element serializer at
     * lazyChildSerializers[2], and an empty list counts as the default and is not written.
     */
    var extInfoSelectL: List<ExtInfoSelect?> = emptyList()

    /**
     * Element 3, serialized with the list serializer at lazyChildSerializers[3]. As with the other
     * two lists, an absent key yields an empty list rather than null.
     */
    var himFltrL: List<HimFltr> = emptyList()

    /**
     * Element 4. The deserialize fallback replaces a missing list with emptyList(), the same value
     * as this initializer.
     */
    var sortL: List<SortType> = emptyList()

    /**
     * Element 5. It is decoded with the same HciLocationSerializer as dirLoc and ends up null both
     * when absent and when the input holds an explicit null.
     */
    var stLoc: HciLocation? = null

    /**
     * Element 6. OFF is the default that serialize compares against and deserialize falls back to,
     * so changing it here means changing both of those checks too.
     */
    var affJnyMode: AffJnyMode = AffJnyMode.OFF

    /**
     * Element 7. It follows the same three-place default rule as affJnyMode, with IMP as the
     * value.
     */
    var affJnyStopMode: AffJnyStopMode = AffJnyStopMode.IMP

    /**
     * Element 8, a nullable string passed through unchanged in both directions.
     */
    var allowedTextTags: String? = null

    /**
     * Element 9. False is the default, so serialize writes it only when true or when defaults are
     * requested.
     */
    var bothDir: Boolean = false

    /**
     * Element 10, whose presence bit in deserialize is 1024.
     */
    var comp: String? = null

    /**
     * dailyB and dailyE are elements 11 and 12, and dateB and dateE are 13 and 14; all are plain
     * nullable strings with no format check in this class.
     */
    var dailyB: String? = null

    var dailyE: String? = null

    var dateB: String? = null

    var dateE: String? = null

    var dept: String? = null

    /**
     * Elements 16 to 19 are these four booleans. Each is decoded with decodeBooleanElement and
     * falls back to false when its bit (65536 for this one) is missing.
     */
    var getChildren: Boolean = false

    var getParent: Boolean = false

    var getPolyline: Boolean = false

    var getUicList: Boolean = false

    /**
     * lModDateB through lModTimeE are elements 20 to 23, held as unparsed nullable strings.
     */
    var lModDateB: String? = null

    var lModDateE: String? = null

    var lModTimeB: String? = null

    var lModTimeE: String? = null

    /**
     * Element 24. 100 is the default in all three places, while deserialize starts its local copy
     * at 0 and keeps that copy only if the key arrived.
     */
    var maxNum: Int = 100

    /**
     * Elements 25 and 26. No ordering between maxPrio and minPrio is checked here.
     */
    var maxPrio: Int? = null

    var minPrio: Int? = null

    /**
     * Element 27. NOMATCH is the default compared in serialize and restored in deserialize.
     */
    var mode: SearchMode = SearchMode.NOMATCH

    /**
     * Element 28. It is false by default and decoded with decodeBooleanElement.
     */
    var onlyToday: Boolean = false

    /**
     * Element 29. ALL is the default used by both directions.
     */
    var resElemSelect: ResElemSelect = ResElemSelect.ALL

    /**
     * Element 30, whose presence bit 1073741824 is the highest bit below the sign bit of
     * seenMask0.
     */
    var srvDays: String? = null

    /**
     * Element 31, the last one tracked in seenMask0, where it takes the sign bit.
     */
    var testMode: Int? = null

    /**
     * Elements 32 to 35 start here, and their presence bits live in seenMask1.
     */
    var testModeData: String? = null

    var timeB: String? = null

    var timeE: String? = null

    var wDays: String? = null

    /**
     * Public no-argument constructor; every property starts at its initializer value.
     */
    constructor() : super()

    // Used by the serializer; every field is assigned after construction.
    constructor(marker: Int) : super()

    /**
     * Implements GeneratedSerializer so the library can query childSerializers alongside the
     * descriptor. Element indexes 0..35 must match across the descriptor, childSerializers, both
     * decode branches and the encode checks, or values would land in the wrong property.
     */
    object Serializer : GeneratedSerializer<HimSearchRequest> {
        // The serial name and the element count of 36 are fixed here. The descriptor receives this
        // serializer so element descriptors can come from childSerializers. Every element is added
        // as optional, so a decoder accepts input lacking any key.
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_HimSearch", this, 36).apply {
            // The order of these calls defines each element's index: bbox is 0, and each following
            // line adds one.
            addElement("bbox", true)
            addElement("dirLoc", true)
            addElement("extInfoSelectL", true)
            addElement("himFltrL", true)
            addElement("sortL", true)
            addElement("stLoc", true)
            addElement("affJnyMode", true)
            addElement("affJnyStopMode", true)
            addElement("allowedTextTags", true)
            addElement("bothDir", true)
            addElement("comp", true)
            addElement("dailyB", true)
            addElement("dailyE", true)
            addElement("dateB", true)
            addElement("dateE", true)
            addElement("dept", true)
            addElement("getChildren", true)
            addElement("getParent", true)
            addElement("getPolyline", true)
            addElement("getUicList", true)
            addElement("lModDateB", true)
            addElement("lModDateE", true)
            addElement("lModTimeB", true)
            addElement("lModTimeE", true)
            // maxNum gets index 24, matching bit 16777216 (1 shl 24) in deserialize.
            addElement("maxNum", true)
            addElement("maxPrio", true)
            addElement("minPrio", true)
            addElement("mode", true)
            addElement("onlyToday", true)
            addElement("resElemSelect", true)
            addElement("srvDays", true)
            // testMode is index 31, the highest index that fits in seenMask0.
            addElement("testMode", true)
            // testModeData is index 32, the first one tracked in seenMask1.
            addElement("testModeData", true)
            addElement("timeB", true)
            addElement("timeE", true)
            addElement("wDays", true)
        }

        // Returns one serializer per element in descriptor order, 36 in all. Nullable properties
        // get .nullable wrappers, the primitive Boolean and Int properties get plain serializers,
        // and the list and enum elements read their shared lazy instances.
        override fun childSerializers(): Array<KSerializer<*>> {
            // Only positions 2, 3, 4, 6, 7, 27 and 29 of this array hold a Lazy, and only those
            // positions are dereferenced with !!.
            val tmpSerializers = HimSearchRequest.lazyChildSerializers
            // maxNum at index 24 uses a non-nullable Int.serializer(), while maxPrio, minPrio and
            // testMode use nullable ones, mirroring the property types.
            return arrayOf<KSerializer<*>>(GeoRect.serializer().nullable, HciLocationSerializer.nullable, tmpSerializers[2]!!.value, tmpSerializers[3]!!.value, tmpSerializers[4]!!.value, HciLocationSerializer.nullable, tmpSerializers[6]!!.value, tmpSerializers[7]!!.value, String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer(), Int.serializer().nullable, Int.serializer().nullable, tmpSerializers[27]!!.value, Boolean.serializer(), tmpSerializers[29]!!.value, String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
        }

        // Reads one structure into local variables, either in fixed order or key by key, and marks
        // each element it sees in a bitmask. After endStructure it builds the object with the
        // marker constructor and gives every unseen element its default. An unknown index throws
        // UnknownFieldException.
        override fun deserialize(decoder: Decoder): HimSearchRequest {
            val descriptor = Serializer.descriptor
            // Every decode call below goes through this CompositeDecoder, which is closed by
            // endStructure before the result is built.
            val decoder2: CompositeDecoder = decoder.beginStructure(descriptor)
            // These are the same lazy serializers that childSerializers and serialize use.
            val tmpSerializers = HimSearchRequest.lazyChildSerializers
            // The locals start as placeholders. Whether a value came from input is decided by the
            // masks, not by these initial values.
            var bbox: GeoRect? = null
            var dirLoc: HciLocation? = null
            var extInfoSelectL: List<ExtInfoSelect?>? = null
            var himFltrL: List<HimFltr>? = null
            var sortL: List<SortType>? = null
            var stLoc: HciLocation? = null
            // Enum and list locals are nullable so they can start empty; the fallback step either
            // replaces them with a default or takes them with !!.
            var affJnyMode: AffJnyMode? = null
            var affJnyStopMode: AffJnyStopMode? = null
            var allowedTextTags: String? = null
            var bothDir = false
            var comp: String? = null
            var dailyB: String? = null
            var dailyE: String? = null
            var dateB: String? = null
            var dateE: String? = null
            var dept: String? = null
            var getChildren = false
            var getParent = false
            var getPolyline = false
            var getUicList = false
            var lModDateB: String? = null
            var lModDateE: String? = null
            var lModTimeB: String? = null
            var lModTimeE: String? = null
            // The placeholder 0 never reaches the result when the key is absent, because the
            // fallback then substitutes 100.
            var maxNum = 0
            var maxPrio: Int? = null
            var minPrio: Int? = null
            var mode: SearchMode? = null
            var onlyToday = false
            var resElemSelect: ResElemSelect? = null
            var srvDays: String? = null
            var testMode: Int? = null
            var testModeData: String? = null
            var timeB: String? = null
            var timeE: String? = null
            var wDays: String? = null
            // One bit per decoded element: elements 0..31 in seenMask0, 32..35 in seenMask1
            var seenMask0 = 0
            var seenMask1 = 0
            // In sequential mode the format supplies every element in descriptor order, so each is
            // read by its fixed index with no previous value and no decodeElementIndex call.
            if (decoder2.decodeSequentially()) {
                bbox = decoder2.decodeNullableSerializableElement(descriptor, 0, GeoRect.serializer(), null)
                dirLoc = decoder2.decodeNullableSerializableElement(descriptor, 1, HciLocationSerializer, null)
                // List and enum elements decode as Any? through the shared lazy serializers, so
                // each result is cast back to its property type.
                extInfoSelectL = decoder2.decodeSerializableElement(descriptor, 2, tmpSerializers[2]!!.value, null) as List<ExtInfoSelect?>?
                himFltrL = decoder2.decodeSerializableElement(descriptor, 3, tmpSerializers[3]!!.value, null) as List<HimFltr>?
                sortL = decoder2.decodeSerializableElement(descriptor, 4, tmpSerializers[4]!!.value, null) as List<SortType>?
                stLoc = decoder2.decodeNullableSerializableElement(descriptor, 5, HciLocationSerializer, null)
                affJnyMode = decoder2.decodeSerializableElement(descriptor, 6, tmpSerializers[6]!!.value, null) as AffJnyMode?
                affJnyStopMode = decoder2.decodeSerializableElement(descriptor, 7, tmpSerializers[7]!!.value, null) as AffJnyStopMode?
                allowedTextTags = decoder2.decodeNullableSerializableElement(descriptor, 8, String.serializer(), null)
                // Primitive booleans and ints use the dedicated element decoders, which take no
                // previous value.
                bothDir = decoder2.decodeBooleanElement(descriptor, 9)
                comp = decoder2.decodeNullableSerializableElement(descriptor, 10, String.serializer(), null)
                dailyB = decoder2.decodeNullableSerializableElement(descriptor, 11, String.serializer(), null)
                dailyE = decoder2.decodeNullableSerializableElement(descriptor, 12, String.serializer(), null)
                dateB = decoder2.decodeNullableSerializableElement(descriptor, 13, String.serializer(), null)
                dateE = decoder2.decodeNullableSerializableElement(descriptor, 14, String.serializer(), null)
                dept = decoder2.decodeNullableSerializableElement(descriptor, 15, String.serializer(), null)
                getChildren = decoder2.decodeBooleanElement(descriptor, 16)
                getParent = decoder2.decodeBooleanElement(descriptor, 17)
                getPolyline = decoder2.decodeBooleanElement(descriptor, 18)
                getUicList = decoder2.decodeBooleanElement(descriptor, 19)
                lModDateB = decoder2.decodeNullableSerializableElement(descriptor, 20, String.serializer(), null)
                lModDateE = decoder2.decodeNullableSerializableElement(descriptor, 21, String.serializer(), null)
                lModTimeB = decoder2.decodeNullableSerializableElement(descriptor, 22, String.serializer(), null)
                lModTimeE = decoder2.decodeNullableSerializableElement(descriptor, 23, String.serializer(), null)
                maxNum = decoder2.decodeIntElement(descriptor, 24)
                maxPrio = decoder2.decodeNullableSerializableElement(descriptor, 25, Int.serializer(), null)
                minPrio = decoder2.decodeNullableSerializableElement(descriptor, 26, Int.serializer(), null)
                // mode is read at index 27 through the lazy SearchMode serializer and cast back.
                mode = decoder2.decodeSerializableElement(descriptor, 27, tmpSerializers[27]!!.value, null) as SearchMode?
                onlyToday = decoder2.decodeBooleanElement(descriptor, 28)
                resElemSelect = decoder2.decodeSerializableElement(descriptor, 29, tmpSerializers[29]!!.value, null) as ResElemSelect?
                srvDays = decoder2.decodeNullableSerializableElement(descriptor, 30, String.serializer(), null)
                testMode = decoder2.decodeNullableSerializableElement(descriptor, 31, Int.serializer(), null)
                testModeData = decoder2.decodeNullableSerializableElement(descriptor, 32, String.serializer(), null)
                timeB = decoder2.decodeNullableSerializableElement(descriptor, 33, String.serializer(), null)
                timeE = decoder2.decodeNullableSerializableElement(descriptor, 34, String.serializer(), null)
                wDays = decoder2.decodeNullableSerializableElement(descriptor, 35, String.serializer(), null)
                // With all 32 bits set, -1 marks elements 0..31 as seen, and 15 (binary 1111)
                // marks elements 32..35, so the fallback step keeps every value just read.
                seenMask0 = -1
                seenMask1 = 15
            } else {
                // Otherwise the format returns element indexes in whatever order the keys appear,
                // until decodeElementIndex reports -1, which is CompositeDecoder.DECODE_DONE.
                var readMore = true
                while (readMore) {
                    val index = decoder2.decodeElementIndex(descriptor)
                    // Each branch decodes its element and sets bit (1 shl index) in seenMask0, or
                    // bit (1 shl (index - 32)) in seenMask1. Any index outside 0..35 falls to the
                    // else branch and throws.
                    when (index) {
                        -1 -> readMore = false
                        0 -> {
                            // The current local value is passed as the previous value, so a key
                            // that appears twice is decoded again with the earlier result
                            // available to the decoder.
                            bbox = decoder2.decodeNullableSerializableElement(descriptor, 0, GeoRect.serializer(), bbox)
                            // Element 0 sets bit 1; element 1 below sets 2 and element 2 sets 4,
                            // doubling each time.
                            seenMask0 = seenMask0 or 1
                        }
                        1 -> {
                            dirLoc = decoder2.decodeNullableSerializableElement(descriptor, 1, HciLocationSerializer, dirLoc)
                            seenMask0 = seenMask0 or 2
                        }
                        2 -> {
                            extInfoSelectL = decoder2.decodeSerializableElement(descriptor, 2, tmpSerializers[2]!!.value, extInfoSelectL) as List<ExtInfoSelect?>?
                            seenMask0 = seenMask0 or 4
                        }
                        3 -> {
                            himFltrL = decoder2.decodeSerializableElement(descriptor, 3, tmpSerializers[3]!!.value, himFltrL) as List<HimFltr>?
                            seenMask0 = seenMask0 or 8
                        }
                        4 -> {
                            sortL = decoder2.decodeSerializableElement(descriptor, 4, tmpSerializers[4]!!.value, sortL) as List<SortType>?
                            seenMask0 = seenMask0 or 16
                        }
                        5 -> {
                            stLoc = decoder2.decodeNullableSerializableElement(descriptor, 5, HciLocationSerializer, stLoc)
                            seenMask0 = seenMask0 or 32
                        }
                        6 -> {
                            affJnyMode = decoder2.decodeSerializableElement(descriptor, 6, tmpSerializers[6]!!.value, affJnyMode) as AffJnyMode?
                            seenMask0 = seenMask0 or 64
                        }
                        7 -> {
                            affJnyStopMode = decoder2.decodeSerializableElement(descriptor, 7, tmpSerializers[7]!!.value, affJnyStopMode) as AffJnyStopMode?
                            seenMask0 = seenMask0 or 128
                        }
                        8 -> {
                            allowedTextTags = decoder2.decodeNullableSerializableElement(descriptor, 8, String.serializer(), allowedTextTags)
                            seenMask0 = seenMask0 or 256
                        }
                        9 -> {
                            // Booleans take no previous value, so if the key repeats, the last
                            // value read wins.
                            bothDir = decoder2.decodeBooleanElement(descriptor, 9)
                            seenMask0 = seenMask0 or 512
                        }
                        10 -> {
                            comp = decoder2.decodeNullableSerializableElement(descriptor, 10, String.serializer(), comp)
                            // Element 10 sets 1024, which is 1 shl 10.
                            seenMask0 = seenMask0 or 1024
                        }
                        11 -> {
                            dailyB = decoder2.decodeNullableSerializableElement(descriptor, 11, String.serializer(), dailyB)
                            seenMask0 = seenMask0 or 2048
                        }
                        12 -> {
                            dailyE = decoder2.decodeNullableSerializableElement(descriptor, 12, String.serializer(), dailyE)
                            seenMask0 = seenMask0 or 4096
                        }
                        13 -> {
                            dateB = decoder2.decodeNullableSerializableElement(descriptor, 13, String.serializer(), dateB)
                            seenMask0 = seenMask0 or 8192
                        }
                        14 -> {
                            dateE = decoder2.decodeNullableSerializableElement(descriptor, 14, String.serializer(), dateE)
                            seenMask0 = seenMask0 or 16384
                        }
                        15 -> {
                            dept = decoder2.decodeNullableSerializableElement(descriptor, 15, String.serializer(), dept)
                            seenMask0 = seenMask0 or 32768
                        }
                        16 -> {
                            getChildren = decoder2.decodeBooleanElement(descriptor, 16)
                            seenMask0 = seenMask0 or 65536
                        }
                        17 -> {
                            getParent = decoder2.decodeBooleanElement(descriptor, 17)
                            seenMask0 = seenMask0 or 131072
                        }
                        18 -> {
                            getPolyline = decoder2.decodeBooleanElement(descriptor, 18)
                            seenMask0 = seenMask0 or 262144
                        }
                        19 -> {
                            getUicList = decoder2.decodeBooleanElement(descriptor, 19)
                            seenMask0 = seenMask0 or 524288
                        }
                        20 -> {
                            lModDateB = decoder2.decodeNullableSerializableElement(descriptor, 20, String.serializer(), lModDateB)
                            seenMask0 = seenMask0 or 1048576
                        }
                        21 -> {
                            lModDateE = decoder2.decodeNullableSerializableElement(descriptor, 21, String.serializer(), lModDateE)
                            seenMask0 = seenMask0 or 2097152
                        }
                        22 -> {
                            lModTimeB = decoder2.decodeNullableSerializableElement(descriptor, 22, String.serializer(), lModTimeB)
                            seenMask0 = seenMask0 or 4194304
                        }
                        23 -> {
                            lModTimeE = decoder2.decodeNullableSerializableElement(descriptor, 23, String.serializer(), lModTimeE)
                            seenMask0 = seenMask0 or 8388608
                        }
                        24 -> {
                            // Element 24 sets 16777216 (1 shl 24). For example, a payload with
                            // maxNum 20 stores 20 and marks it as seen.
                            maxNum = decoder2.decodeIntElement(descriptor, 24)
                            seenMask0 = seenMask0 or 16777216
                        }
                        25 -> {
                            maxPrio = decoder2.decodeNullableSerializableElement(descriptor, 25, Int.serializer(), maxPrio)
                            seenMask0 = seenMask0 or 33554432
                        }
                        26 -> {
                            minPrio = decoder2.decodeNullableSerializableElement(descriptor, 26, Int.serializer(), minPrio)
                            seenMask0 = seenMask0 or 67108864
                        }
                        27 -> {
                            mode = decoder2.decodeSerializableElement(descriptor, 27, tmpSerializers[27]!!.value, mode) as SearchMode?
                            seenMask0 = seenMask0 or 134217728
                        }
                        28 -> {
                            onlyToday = decoder2.decodeBooleanElement(descriptor, 28)
                            seenMask0 = seenMask0 or 268435456
                        }
                        29 -> {
                            resElemSelect = decoder2.decodeSerializableElement(descriptor, 29, tmpSerializers[29]!!.value, resElemSelect) as ResElemSelect?
                            seenMask0 = seenMask0 or 536870912
                        }
                        30 -> {
                            srvDays = decoder2.decodeNullableSerializableElement(descriptor, 30, String.serializer(), srvDays)
                            seenMask0 = seenMask0 or 1073741824
                        }
                        31 -> {
                            testMode = decoder2.decodeNullableSerializableElement(descriptor, 31, Int.serializer(), testMode)
                            // Element 31 sets Int.MIN_VALUE, which is 1 shl 31, the sign bit, so
                            // seenMask0 turns negative once testMode is read.
                            seenMask0 = seenMask0 or Int.MIN_VALUE
                        }
                        32 -> {
                            testModeData = decoder2.decodeNullableSerializableElement(descriptor, 32, String.serializer(), testModeData)
                            // Element 32 starts over at bit 1 of seenMask1, since 32 - 32 is 0.
                            seenMask1 = seenMask1 or 1
                        }
                        33 -> {
                            timeB = decoder2.decodeNullableSerializableElement(descriptor, 33, String.serializer(), timeB)
                            seenMask1 = seenMask1 or 2
                        }
                        34 -> {
                            timeE = decoder2.decodeNullableSerializableElement(descriptor, 34, String.serializer(), timeE)
                            seenMask1 = seenMask1 or 4
                        }
                        35 -> {
                            wDays = decoder2.decodeNullableSerializableElement(descriptor, 35, String.serializer(), wDays)
                            // Element 35 sets 8, the last of the four bits that the sequential
                            // branch's value 15 covers.
                            seenMask1 = seenMask1 or 8
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Closes the structure before any property is assigned, so a decoder error at the end
            // leaves no object behind.
            decoder2.endStructure(descriptor)
            // The marker constructor runs the property initializers, and the assignments that
            // follow overwrite every one of them.
            val result = HimSearchRequest(0)
            // Each assignment tests one mask bit. Zero means the key never arrived, so the
            // property default is used; otherwise the decoded value is kept, including an explicit
            // null.
            result.bbox = if ((seenMask0 and 1) == 0) null else bbox
            result.dirLoc = if ((seenMask0 and 2) == 0) null else dirLoc
            // A missing list becomes emptyList(), the same default as the property initializer.
            result.extInfoSelectL = if ((seenMask0 and 4) == 0) emptyList() else extInfoSelectL!!
            result.himFltrL = if ((seenMask0 and 8) == 0) emptyList() else himFltrL!!
            result.sortL = if ((seenMask0 and 16) == 0) emptyList() else sortL!!
            result.stLoc = if ((seenMask0 and 32) == 0) null else stLoc
            // Missing enums fall back to the same constants that serialize compares against: OFF
            // here, IMP for affJnyStopMode, NOMATCH for mode and ALL for resElemSelect.
            result.affJnyMode = if ((seenMask0 and 64) == 0) AffJnyMode.OFF else affJnyMode!!
            result.affJnyStopMode = if ((seenMask0 and 128) == 0) AffJnyStopMode.IMP else affJnyStopMode!!
            result.allowedTextTags = if ((seenMask0 and 256) == 0) null else allowedTextTags
            result.bothDir = if ((seenMask0 and 512) == 0) false else bothDir
            result.comp = if ((seenMask0 and 1024) == 0) null else comp
            result.dailyB = if ((seenMask0 and 2048) == 0) null else dailyB
            result.dailyE = if ((seenMask0 and 4096) == 0) null else dailyE
            result.dateB = if ((seenMask0 and 8192) == 0) null else dateB
            result.dateE = if ((seenMask0 and 16384) == 0) null else dateE
            result.dept = if ((seenMask0 and 32768) == 0) null else dept
            // The operands are swapped compared with the lines above, but (65536 and seenMask0) is
            // the same test as (seenMask0 and 65536).
            result.getChildren = if ((65536 and seenMask0) == 0) false else getChildren
            result.getParent = if ((131072 and seenMask0) == 0) false else getParent
            result.getPolyline = if ((262144 and seenMask0) == 0) false else getPolyline
            result.getUicList = if ((524288 and seenMask0) == 0) false else getUicList
            result.lModDateB = if ((1048576 and seenMask0) == 0) null else lModDateB
            result.lModDateE = if ((2097152 and seenMask0) == 0) null else lModDateE
            result.lModTimeB = if ((4194304 and seenMask0) == 0) null else lModTimeB
            result.lModTimeE = if ((8388608 and seenMask0) == 0) null else lModTimeE
            // Worked case: input without maxNum leaves bit 24 clear, so the result is 100 rather
            // than the placeholder 0. Input with maxNum 20 sets that bit and yields 20.
            result.maxNum = if ((16777216 and seenMask0) == 0) 100 else maxNum
            result.maxPrio = if ((33554432 and seenMask0) == 0) null else maxPrio
            result.minPrio = if ((67108864 and seenMask0) == 0) null else minPrio
            result.mode = if ((134217728 and seenMask0) == 0) SearchMode.NOMATCH else mode!!
            result.onlyToday = if ((268435456 and seenMask0) == 0) false else onlyToday
            result.resElemSelect = if ((536870912 and seenMask0) == 0) ResElemSelect.ALL else resElemSelect!!
            result.srvDays = if ((1073741824 and seenMask0) == 0) null else srvDays
            // Testing against Int.MIN_VALUE checks only the sign bit, which belongs to element 31.
            result.testMode = if ((Int.MIN_VALUE and seenMask0) == 0) null else testMode
            // Elements 32..35 are read from bits 1, 2, 4 and 8 of seenMask1.
            result.testModeData = if ((seenMask1 and 1) == 0) null else testModeData
            result.timeB = if ((seenMask1 and 2) == 0) null else timeB
            result.timeE = if ((seenMask1 and 4) == 0) null else timeE
            result.wDays = if ((seenMask1 and 8) == 0) null else wDays
            // The returned object has every one of the 36 properties assigned, either from input
            // or from its default.
            return result
        }

        // Writes the elements in index order between beginStructure and endStructure. Each one is
        // written when it differs from its default or when shouldEncodeElementDefault returns
        // true, so a round trip through deserialize restores omitted properties to the same
        // defaults.
        override fun serialize(encoder: Encoder, himSearchRequest: HimSearchRequest) {
            val himSearchRequest2 = himSearchRequest
            val descriptor = Serializer.descriptor
            // Opened here and closed by endStructure at the end; all writes go through this
            // CompositeEncoder.
            val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
            val tmpSerializers = HimSearchRequest.lazyChildSerializers
            // shouldEncodeElementDefault is asked first, and when it is true the element is
            // written even when null. When it is false, a null bbox produces no key at all.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || himSearchRequest2.bbox != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 0, GeoRect.serializer(), himSearchRequest2.bbox as GeoRect?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || himSearchRequest2.dirLoc != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 1, HciLocationSerializer, himSearchRequest2.dirLoc as HciLocation?)
            }
            // List inequality is structural, so any empty list, whatever its element type, is
            // treated as the default and skipped.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || himSearchRequest2.extInfoSelectL != emptyList<Any>()) {
                // The value is cast to its declared list type before being handed to the Any?
                // serializer from the lazy array.
                compositeEncoder.encodeSerializableElement(descriptor, 2, tmpSerializers[2]!!.value, himSearchRequest2.extInfoSelectL as List<ExtInfoSelect?>)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || himSearchRequest2.himFltrL != emptyList<Any>()) {
                compositeEncoder.encodeSerializableElement(descriptor, 3, tmpSerializers[3]!!.value, himSearchRequest2.himFltrL as List<HimFltr?>)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || himSearchRequest2.sortL != emptyList<Any>()) {
                compositeEncoder.encodeSerializableElement(descriptor, 4, tmpSerializers[4]!!.value, himSearchRequest2.sortL as List<SortType?>)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || himSearchRequest2.stLoc != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 5, HciLocationSerializer, himSearchRequest2.stLoc as HciLocation?)
            }
            // Enums are compared with their default constant, so a value of OFF is skipped unless
            // defaults are requested.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || himSearchRequest2.affJnyMode != AffJnyMode.OFF) {
                compositeEncoder.encodeSerializableElement(descriptor, 6, tmpSerializers[6]!!.value, himSearchRequest2.affJnyMode)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || himSearchRequest2.affJnyStopMode != AffJnyStopMode.IMP) {
                compositeEncoder.encodeSerializableElement(descriptor, 7, tmpSerializers[7]!!.value, himSearchRequest2.affJnyStopMode)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || himSearchRequest2.allowedTextTags != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 8, String.serializer(), himSearchRequest2.allowedTextTags as String?)
            }
            // Boolean elements are written only when true or when defaults are requested.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || himSearchRequest2.bothDir) {
                compositeEncoder.encodeBooleanElement(descriptor, 9, himSearchRequest2.bothDir)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || himSearchRequest2.comp != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 10, String.serializer(), himSearchRequest2.comp as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || himSearchRequest2.dailyB != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 11, String.serializer(), himSearchRequest2.dailyB as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || himSearchRequest2.dailyE != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 12, String.serializer(), himSearchRequest2.dailyE as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || himSearchRequest2.dateB != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 13, String.serializer(), himSearchRequest2.dateB as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || himSearchRequest2.dateE != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 14, String.serializer(), himSearchRequest2.dateE as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 15) || himSearchRequest2.dept != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 15, String.serializer(), himSearchRequest2.dept as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 16) || himSearchRequest2.getChildren) {
                compositeEncoder.encodeBooleanElement(descriptor, 16, himSearchRequest2.getChildren)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 17) || himSearchRequest2.getParent) {
                compositeEncoder.encodeBooleanElement(descriptor, 17, himSearchRequest2.getParent)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 18) || himSearchRequest2.getPolyline) {
                compositeEncoder.encodeBooleanElement(descriptor, 18, himSearchRequest2.getPolyline)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 19) || himSearchRequest2.getUicList) {
                compositeEncoder.encodeBooleanElement(descriptor, 19, himSearchRequest2.getUicList)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 20) || himSearchRequest2.lModDateB != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 20, String.serializer(), himSearchRequest2.lModDateB as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 21) || himSearchRequest2.lModDateE != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 21, String.serializer(), himSearchRequest2.lModDateE as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 22) || himSearchRequest2.lModTimeB != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 22, String.serializer(), himSearchRequest2.lModTimeB as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 23) || himSearchRequest2.lModTimeE != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 23, String.serializer(), himSearchRequest2.lModTimeE as String?)
            }
            // Worked case: maxNum 50 is written as element 24, while 100 is left out and reappears
            // as 100 on decode.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 24) || himSearchRequest2.maxNum != 100) {
                compositeEncoder.encodeIntElement(descriptor, 24, himSearchRequest2.maxNum)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 25) || himSearchRequest2.maxPrio != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 25, Int.serializer(), himSearchRequest2.maxPrio as Int?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 26) || himSearchRequest2.minPrio != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 26, Int.serializer(), himSearchRequest2.minPrio as Int?)
            }
            // A mode of NOMATCH is skipped, like the other enum defaults.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 27) || himSearchRequest2.mode != SearchMode.NOMATCH) {
                compositeEncoder.encodeSerializableElement(descriptor, 27, tmpSerializers[27]!!.value, himSearchRequest2.mode)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 28) || himSearchRequest2.onlyToday) {
                compositeEncoder.encodeBooleanElement(descriptor, 28, himSearchRequest2.onlyToday)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 29) || himSearchRequest2.resElemSelect != ResElemSelect.ALL) {
                compositeEncoder.encodeSerializableElement(descriptor, 29, tmpSerializers[29]!!.value, himSearchRequest2.resElemSelect)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 30) || himSearchRequest2.srvDays != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 30, String.serializer(), himSearchRequest2.srvDays as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 31) || himSearchRequest2.testMode != null) {
                // testMode at index 31 follows the same null rule as the other nullable ints.
                compositeEncoder.encodeNullableSerializableElement(descriptor, 31, Int.serializer(), himSearchRequest2.testMode as Int?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 32) || himSearchRequest2.testModeData != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 32, String.serializer(), himSearchRequest2.testModeData as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 33) || himSearchRequest2.timeB != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 33, String.serializer(), himSearchRequest2.timeB as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 34) || himSearchRequest2.timeE != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 34, String.serializer(), himSearchRequest2.timeE as String?)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 35) || himSearchRequest2.wDays != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 35, String.serializer(), himSearchRequest2.wDays as String?)
            }
            // Closes the structure opened at the start; it runs whether or not any element was
            // written.
            compositeEncoder.endStructure(descriptor)
        }
    }

    /**
     * Holds the shared element serializers and the entry point that returns Serializer. Each Lazy
     * in lazyChildSerializers uses PUBLICATION mode: concurrent first callers may each build a
     * serializer, but all of them then see one stored instance.
     */
    companion object Companion {
        // Lazily created serializers for the elements that need one, indexed by element position
        val lazyChildSerializers: Array<Lazy<KSerializer<Any?>>?> = arrayOf(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ExtInfoSelect.serializer().nullable) as KSerializer<Any?> },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(HimFltr.serializer()) as KSerializer<Any?> },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(SortType.serializer()) as KSerializer<Any?> },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { AffJnyMode.serializer() as KSerializer<Any?> },
            lazy(LazyThreadSafetyMode.PUBLICATION) { AffJnyStopMode.serializer() as KSerializer<Any?> },
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { SearchMode.serializer() as KSerializer<Any?> },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ResElemSelect.serializer() as KSerializer<Any?> },
            null, null, null, null, null, null
        )

        /**
         * Returns the nested Serializer object, which is the single instance used for this class.
         */
        fun serializer(): KSerializer<HimSearchRequest> {
            return Serializer;
        }
    }
}
