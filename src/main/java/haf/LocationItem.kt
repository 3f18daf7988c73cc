/*
 * Holds one HCI location as a mutable object with 54 serialized properties, and converts it to and
 * from kotlinx.serialization formats through HciLocationSerializer, which
 * LocationItem.serializer() returns. The serializer's descriptor gives each element an index.
 * childSerializers, the private lazySerializers table, both decode paths, the bit masks in
 * deserialize and the write order in serialize all key on that same index. Decoding fills locals
 * and marks each element that arrived in one of two Int bit masks, then builds an empty
 * LocationItem and copies the decoded value or the declared default into every field. Encoding
 * writes an element only when the format asks for defaults or the value differs from its default,
 * so omitted elements round-trip to the same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package haf

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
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
import kotlin.LazyThreadSafetyMode
import talnolor.GeoPoint
import talnolor.HciGlobalId
import talnolor.HciLocationState as LocationState
import talnolor.HciLocationType as LocationType

/**
 * A location of the HCI model, serialized as `de.talnolor.hci.model.HCILocation`.
 *
 * @see LocationState
 * @see LocationType
 */
class LocationItem(
    coordinates: GeoPoint? = null, // crd
    eteId: String? = null,
    extId: String? = null,
    lid: String? = null,
    name: String? = null,
    type: LocationType = LocationType.U
) {

    /**
     * An alternative name.
     */
    @SerialName("nameAlt")
    var nameAlt: String? = null

    /**
     * Element 0 (bitMask0 0x1), a list of strings read through lazySerializers[0]. An empty list
     * is the default: serialize leaves it out while it is empty unless the format encodes
     * defaults, and deserialize puts back an empty list when the key is missing.
     */
    @SerialName("altNameL")
    var altNames: List<String> = listOf()

    /**
     * Identifier of the time zone
     */
    @SerialName("tzId")
    var tzId: String? = null

    /**
     * Offset from UTC
     */
    @SerialName("TZOffset")
    var tzOffset: Int? = null

    /**
     * Element 23, tracked by bitMask0 0x800000. Null is the default, so serialize writes it only
     * when it is non-null or when defaults are requested, and an absent key decodes to null.
     */
    @SerialName("chgTime")
    var chgTime: String? = null

    /**
     * Default name of the location
     */
    @SerialName("defName")
    var defName: String? = null

    /**
     * Description
     */
    @SerialName("descr")
    var descr: String? = null

    /**
     * Element 26 (bitMask0 0x4000000), a nullable Int. It is omitted from output while null and
     * stays null when missing from input.
     */
    @SerialName("dist")
    var dist: Int? = null

    /**
     * Element 27 (bitMask0 0x8000000), read with decodeIntElement. Zero is the default: a value of
     * 0 is not written and a missing key yields 0, so an explicit 0 in input and no key at all
     * give the same object.
     */
    @SerialName("dur")
    var dur: Int = 0

    /**
     * Element 28 (bitMask0 0x10000000). The default is false: only true is written unless defaults
     * are encoded, and a missing key decodes to false.
     */
    @SerialName("entry")
    var entry: Boolean = false

    /**
     * Starts from the constructor argument of the same name but is element 29 (bitMask0
     * 0x20000000). deserialize builds with the no-argument constructor and then sets this from
     * input, or to null when it is absent.
     */
    @SerialName("eteId")
    var eteId: String? = eteId

    /**
     * External identifier of the location
     */
    @SerialName("extId")
    var extId: String? = extId

    /**
     * Element 31 sits in the highest bit of bitMask0, so its mask is Int.MIN_VALUE (1 shl 31,
     * 0x80000000) rather than a positive literal. It is null when absent and written only when
     * non-null.
     */
    @SerialName("icoX")
    var icoX: Int? = null

    /**
     * Element 32 is the first one tracked by bitMask1 (0x1), since bitMask0 holds only indices 0
     * to 31. The default is false: true is written and false is omitted.
     */
    @SerialName("isFavrbl")
    var isFavrbl: Boolean = false

    /**
     * Element 33 (bitMask1 0x2), default false. serialize emits it only when true, and deserialize
     * restores false when the key is missing.
     */
    @SerialName("isHstrbl")
    var isHstrbl: Boolean = false

    /**
     * Element 34 (bitMask1 0x4). It follows the same false-default rule as the other flags here.
     */
    @SerialName("isMainMast")
    var isMainMast: Boolean = false

    /**
     * Element 35 (bitMask1 0x8), false by default and written only when true.
     */
    @SerialName("isPref")
    var isPref: Boolean = false

    /**
     * Element 36 (bitMask1 0x10). Its default is true, so serialize writes it only when it is
     * false. deserialize restores true when the key is absent, even though the local it decodes
     * into starts at false.
     */
    @SerialName("isRoutable")
    var isRoutable: Boolean = true

    /**
     * Element 37 (bitMask1 0x20), default true like isRoutable. Only a false value appears in
     * output, and a missing key decodes to true.
     */
    @SerialName("isSelectable")
    var isSelectable: Boolean = true

    /**
     * Seeded from the constructor's lid. As element 38 (bitMask1 0x40) it is overwritten during
     * deserialize with the decoded string, or with null.
     */
    @SerialName("lid")
    var lid: String? = lid

    /**
     * Element 39 (bitMask1 0x80), a nullable Int. It is null when absent and skipped in output
     * while null.
     */
    @SerialName("mMastLocX")
    var mMastLocX: Int? = null

    /**
     * Element 40 (bitMask1 0x100). It is nullable and follows the same rule: null is omitted.
     */
    @SerialName("mapDtlCntStyX")
    var mapDtlCntStyX: Int? = null

    /**
     * Element 41 (bitMask1 0x200). It is nullable and omitted while null.
     */
    @SerialName("mapMrkCntStyX")
    var mapMrkCntStyX: Int? = null

    /**
     * Element 42 (bitMask1 0x400), a nullable Int that stays null unless the input carries it.
     */
    @SerialName("matchValue")
    var matchValue: Int? = null

    /**
     * Element 43 (bitMask1 0x800), a false-default flag. It is written when true and set to false
     * when missing.
     */
    @SerialName("meta")
    var meta: Boolean = false

    /**
     * Name of the location
     */
    @SerialName("name")
    var name: String? = name

    /**
     * Element 46 (bitMask1 0x4000). The default is -1, not 0: serialize skips -1, and when the key
     * is absent deserialize sets -1 instead of the 0 its local starts with. An explicit 0 in input
     * is kept as 0.
     */
    @SerialName("pCls")
    var pCls: Int = -1

    /**
     * Element 47 (bitMask1 0x8000), null by default. The init block below also passes a reference
     * to this property to HciFieldVersions.register.
     */
    @SerialName("poolId")
    var poolId: String? = null

    /**
     * Element 48 (bitMask1 0x10000), a nullable Int that is null when absent.
     */
    @SerialName("prvX")
    var prvX: Int? = null

    /**
     * See [LocationState]
     */
    @SerialName("state")
    var state: LocationState = LocationState.F

    /**
     * See [LocationType]
     */
    @SerialName("type")
    var type: LocationType = type

    /**
     * Element 52 (bitMask1 0x100000). It is read through lazySerializers[52] made nullable, and it
     * is null both by default and when the key is missing.
     */
    @SerialName("vm")
    var vm: VmInfo? = null

    /**
     * Element 53 is the last index (bitMask1 0x200000). The default is 0, so 0 is not written and
     * a missing key gives 0.
     */
    @SerialName("wt")
    var wt: Int = 0

    /**
     * Coordinates of the location
     */
    @SerialName("crd")
    var coordinates: GeoPoint? = coordinates

    /**
     * Element 7 (bitMask0 0x80), a list of HciGlobalId read through lazySerializers[7]. It is
     * empty by default and omitted while empty.
     */
    @SerialName("globalIdL")
    var globalIds: List<HciGlobalId> = listOf()

    /**
     * Element 11 (bitMask0 0x800). It is encoded with FormattedName.serializer() made nullable
     * rather than through lazySerializers, whose slot 11 is null.
     */
    @SerialName("nameFormatted")
    var formattedName: FormattedName? = null
    /**
     * Element 10 (bitMask0 0x400), a list of Message. It is empty when missing and skipped in
     * output while empty.
     */
    @SerialName("msgL")
    var messages: List<Message> = listOf()

    /**
     * Element 9 (bitMask0 0x200), which uses McpData.serializer() directly. It is null when absent
     * and written only when set.
     */
    @SerialName("mcpData")
    var mcpData: McpData? = null

    /**
     * Element 8 (bitMask0 0x100), a list of Grid with an empty-list default.
     */
    @SerialName("gridL")
    var grids: List<Grid> = listOf()

    /**
     * Element 18 (bitMask0 0x40000), a list of Int read by lazySerializers[18]. It is empty when
     * missing.
     */
    @SerialName("stopLocL")
    var stopLocs: List<Int> = listOf()

    /**
     * Element 20 (bitMask0 0x100000), a list of UserLocation, empty by default.
     */
    @SerialName("userL")
    var userLocs: List<UserLocation> = listOf()

    /**
     * Element 6 (bitMask0 0x40), a list of ConnectionSection whose serializer comes from
     * lazySerializers[6].
     */
    @SerialName("extContL")
    var extContents: List<ConnectionSection> = listOf()
    /**
     * Element 12 (bitMask0 0x1000), a list of NameTranslation. It is empty when absent and not
     * written while empty.
     */
    @SerialName("nameTranslationL")
    var nameTranslations: List<NameTranslation> = listOf()

    /**
     * Element 1 (bitMask0 0x2). Nested locations use this same serializer through
     * lazySerializers[1], so decoding recurses once per level of nesting, and each child gets its
     * own pair of bit masks.
     */
    @SerialName("childLocL")
    var childLocs: List<LocationItem> = listOf()

    /**
     * see [TrfResult]
     */
    @SerialName("trfRes")
    var trfRes: TrfResult? = null

    /**
     * Element 17 (bitMask0 0x20000), a list of Route, empty by default.
     */
    @SerialName("routeL")
    var routes: List<Route> = listOf()

    /**
     * Element 15 (bitMask0 0x8000), a list of Int with an empty default.
     */
    @SerialName("pSERefL")
    var pSERefs: List<Int> = listOf()

    /**
     * Element 4 (bitMask0 0x10), a list of Int that is empty when missing.
     */
    @SerialName("dirRefL")
    var dirRefs: List<Int> = listOf()

    /**
     * Element 16 (bitMask0 0x10000), a list of Int, omitted from output while empty.
     */
    @SerialName("rRefL")
    var rRefs: List<Int> = listOf()

    /**
     * Element 13 (bitMask0 0x2000), a list of OvwTrfRef read through lazySerializers[13].
     */
    @SerialName("ovwTrfRefL")
    var ovwTrfRefs: List<OvwTrfRef> = listOf()

    /**
     * Element 5 (bitMask0 0x20), a list of Int with an empty default.
     */
    @SerialName("entryLocL")
    var entryLocs: List<Int> = listOf()

    /**
     * Element 14 (bitMask0 0x4000), a list of Int, empty when the key is absent.
     */
    @SerialName("pRefL")
    var pRefs: List<Int> = listOf()

    /**
     * Element 2 (bitMask0 0x4), a list of strings whose lazy serializer has the same shape as the
     * one for altNames.
     */
    @SerialName("countryCodeL")
    var countryCodes: List<String> = listOf()

    /**
     * Element 21 (bitMask0 0x200000), the last of the elements grouped at the front of the
     * descriptor; single-valued elements start at index 22.
     */
    @SerialName("weatherInfos")
    var weatherInfos: List<WeatherInfo> = listOf()

    /**
     * Runs for every instance, including the empty one deserialize creates before filling it in.
     * It hands HciFieldVersions.register a reference to poolId together with a fixed tag string;
     * what that call does is up to HciFieldVersions.
     */
    init {
        HciFieldVersions.register(this::poolId, "NOKIA.1")
    }

    companion object Companion {
        /**
         * This returns the hand-written serializer, so the plugin's generated one is not used.
         * Callers of LocationItem.serializer() get the descriptor named
         * de.talnolor.hci.model.HCILocation.
         */
        fun serializer(): KSerializer<LocationItem> = HciLocationSerializer
    }

    /**
     * As a GeneratedSerializer it exposes childSerializers alongside descriptor, deserialize and
     * serialize. All four must use the same 54 element indices, so adding a field means updating
     * each of them, plus lazySerializers and the bit assignments in deserialize.
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    object HciLocationSerializer : GeneratedSerializer<LocationItem> {
        /**
         * The element count passed here is 54, and exactly 54 addElement calls follow. The
         * position of each call is the element index. Every element is marked optional (true), so
         * a decoder accepts input that lacks any of them. Indices 0 to 21 are mostly lists and 22
         * to 53 mostly single values, and within each group the names run in character-code order.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILocation", this, 54).also { it.addElement(
            "altNameL",
            true
        )
            // Index 1. Its serializer wraps LocationItem.serializer() in a list, which makes the
            // descriptor recursive through lazySerializers.
            it.addElement("childLocL", true)
            it.addElement("countryCodeL", true)
            // Index 3 is one of the four early elements (3, 9, 11, 19) that hold a single nullable
            // object instead of a list.
            it.addElement("crd", true)
            it.addElement("dirRefL", true)
            it.addElement("entryLocL", true)
            it.addElement("extContL", true)
            it.addElement("globalIdL", true)
            it.addElement("gridL", true)
            it.addElement("mcpData", true)
            it.addElement("msgL", true)
            it.addElement("nameFormatted", true)
            it.addElement("nameTranslationL", true)
            it.addElement("ovwTrfRefL", true)
            it.addElement("pRefL", true)
            it.addElement("pSERefL", true)
            it.addElement("rRefL", true)
            it.addElement("routeL", true)
            it.addElement("stopLocL", true)
            it.addElement("trfRes", true)
            it.addElement("userL", true)
            it.addElement("weatherInfos", true)
            // Index 22 opens the single-valued group. Uppercase TZOffset sorts before every
            // lowercase name, which is why it comes first here, and that order decides its bit,
            // 0x400000 in bitMask0.
            it.addElement("TZOffset", true)
            it.addElement("chgTime", true)
            it.addElement("defName", true)
            it.addElement("descr", true)
            it.addElement("dist", true)
            it.addElement("dur", true)
            it.addElement("entry", true)
            it.addElement("eteId", true)
            it.addElement("extId", true)
            it.addElement("icoX", true)
            it.addElement("isFavrbl", true)
            it.addElement("isHstrbl", true)
            it.addElement("isMainMast", true)
            it.addElement("isPref", true)
            it.addElement("isRoutable", true)
            it.addElement("isSelectable", true)
            it.addElement("lid", true)
            it.addElement("mMastLocX", true)
            it.addElement("mapDtlCntStyX", true)
            it.addElement("mapMrkCntStyX", true)
            it.addElement("matchValue", true)
            it.addElement("meta", true)
            it.addElement("name", true)
            it.addElement("nameAlt", true)
            it.addElement("pCls", true)
            // Index 47, bit 15 of bitMask1 (0x8000). The position here, the when branch 47 and the
            // mask in deserialize must agree.
            it.addElement("poolId", true)
            it.addElement("prvX", true)
            it.addElement("state", true)
            it.addElement("type", true)
            it.addElement("tzId", true)
            it.addElement("vm", true)
            it.addElement("wt", true)
        }
        /**
         * Returns one serializer per element in descriptor order. It reuses the lazySerializers
         * entry where one exists and builds the nullable form inline for the nullable object, Int
         * and String elements. Slots 3, 9, 11 and 19 are null in lazySerializers, so those four
         * use direct serializers; a !! on a null slot would throw NullPointerException.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                lazySerializers[0]!!.value, //altNameL
                lazySerializers[1]!!.value, //childLocL
                lazySerializers[2]!!.value, //countryCodeL
                GeoPoint.serializer().nullable, //crd
                lazySerializers[4]!!.value, //dirRefL
                lazySerializers[5]!!.value, //entryLocL
                lazySerializers[6]!!.value, //extContL
                lazySerializers[7]!!.value, //globalIdL
                lazySerializers[8]!!.value, //gridL
                McpData.serializer().nullable, //mcpData
                lazySerializers[10]!!.value, //msgL
                FormattedName.serializer().nullable, //nameFormatted
                lazySerializers[12]!!.value, //nameTranslationL
                lazySerializers[13]!!.value, //ovwTrfRefL
                lazySerializers[14]!!.value, //pRefL
                lazySerializers[15]!!.value, //pSERefL
                lazySerializers[16]!!.value, //rRefL
                lazySerializers[17]!!.value, //routeL
                lazySerializers[18]!!.value, //stopLocL
                TrfResult.serializer().nullable, //trfRes
                lazySerializers[20]!!.value, //userL
                lazySerializers[21]!!.value, //weatherInfos
                Int.serializer().nullable, //TZOffset
                String.serializer().nullable, //chgTime
                String.serializer().nullable, //defName
                String.serializer().nullable, //descr
                Int.serializer().nullable, //dist
                Int.serializer(), //dur
                Boolean.serializer(), //entry
                String.serializer().nullable, //eteId
                String.serializer().nullable, //extId
                Int.serializer().nullable, //icoX
                Boolean.serializer(), //isFavrbl
                Boolean.serializer(), // isHstrbl
                Boolean.serializer(), // "isMainMast"
                Boolean.serializer(), //"isPref"
                Boolean.serializer(), // isRoutable
                Boolean.serializer(), //isSelectable
                String.serializer().nullable, //lid
                Int.serializer().nullable, // mMastLocX
                Int.serializer().nullable, // mapDtlCntStyX
                Int.serializer().nullable, // mapMrkCntStyX
                Int.serializer().nullable, // matchValue
                Boolean.serializer(), //meta
                String.serializer().nullable, //name
                String.serializer().nullable, //nameAlt
                Int.serializer(), // pCls
                String.serializer().nullable, // poolId
                Int.serializer().nullable, // prvX
                lazySerializers[49]!!.value, //state
                lazySerializers[50]!!.value, //type
                String.serializer().nullable, //tzId
                lazySerializers[52]!!.value.nullable, //vm
                Int.serializer() //wt
            )
        }

        /**
         * Supports both decoder modes. When decodeSequentially() is true it reads all 54 elements
         * in index order without asking for indices; otherwise it loops on decodeElementIndex.
         * Either way each decoded element sets its bit, and the final assembly uses the bits, not
         * the locals' start values, to tell a missing element from a decoded one.
         */
        override fun deserialize(decoder: Decoder): LocationItem {
            // Every read below must happen between this beginStructure and the endStructure call
            // after the loop, using this same descriptor.
            val input = decoder.beginStructure(descriptor)
            // Bit i of bitMask0 records element i for indices 0 to 31, and bitMask1 records
            // element i at bit i - 32 for 32 to 53. For example poolId, index 47, uses bit 15 of
            // bitMask1, which is 0x8000.
            var bitMask0 = 0
            var bitMask1 = 0
            // The locals only hold decoded values. Their starting values matter only as the
            // previous value handed to each decode call, because an element whose bit stays clear
            // is replaced by the property default during assembly.
            var altNames: List<String>? = null
            var childLocs: List<LocationItem>? = null
            var countryCodes: List<String>? = null
            var coordinates: GeoPoint? = null
            var dirRefs: List<Int>? = null
            var entryLocs: List<Int>? = null
            var extContents: List<ConnectionSection>? = null
            var globalIds: List<HciGlobalId>? = null
            var grids: List<Grid>? = null
            var mcpData: McpData? = null
            var messages: List<Message>? = null
            var formattedName: FormattedName? = null
            var nameTranslations: List<NameTranslation>? = null
            var ovwTrfRefs: List<OvwTrfRef>? = null
            var pRefs: List<Int>? = null
            var pSERefs: List<Int>? = null
            var rRefs: List<Int>? = null
            var routes: List<Route>? = null
            var stopLocs: List<Int>? = null
            var trfRes: TrfResult? = null
            var userLocs: List<UserLocation>? = null
            var weatherInfos: List<WeatherInfo>? = null
            var tzOffset: Int? = null
            var chgTime: String? = null
            var defName: String? = null
            var descr: String? = null
            var dist: Int? = null
            var dur: Int = 0
            var entry: Boolean = false
            var eteId: String? = null
            var extId: String? = null
            var icoX: Int? = null
            var isFavrbl: Boolean = false
            var isHstrbl: Boolean = false
            var isMainMast: Boolean = false
            var isPref: Boolean = false
            // Starts false although the property default is true. The bitMask1 0x10 check during
            // assembly keeps an absent isRoutable from becoming false.
            var isRoutable: Boolean = false
            var isSelectable: Boolean = false
            var lid: String? = null
            var mMastLocX: Int? = null
            var mapDtlCntStyX: Int? = null
            var mapMrkCntStyX: Int? = null
            var matchValue: Int? = null
            var meta: Boolean = false
            var name: String? = null
            var nameAlt: String? = null
            // Starts at 0, while the property default is -1. Assembly writes -1 when bitMask1
            // 0x4000 is clear.
            var pCls: Int = 0
            var poolId: String? = null
            var prvX: Int? = null
            // The enum locals start null and are cast to LocationState and LocationType only when
            // their bits are set, so a missing state or type never reaches the cast.
            var state: LocationState? = null
            var type: LocationType? = null
            var tzId: String? = null
            var vm: VmInfo? = null
            var wt: Int = 0
            // In sequential mode the decoder supplies the elements in descriptor order with none
            // skipped, so every bit in both masks ends up set. bitMask0 becomes -1 (all 32 bits)
            // and bitMask1 becomes 0x3FFFFF (22 bits).
            if (input.decodeSequentially()) {
                // List elements go through lazySerializers typed as KSerializer<Any>, so the
                // result is cast back to the list type. The cast cannot check the element type at
                // run time.
                altNames = input.decodeSerializableElement(descriptor, 0, lazySerializers[0]!!.value, altNames) as List<String>
                bitMask0 = bitMask0 or 0x1
                childLocs = input.decodeSerializableElement(descriptor, 1, lazySerializers[1]!!.value, childLocs) as List<LocationItem>
                bitMask0 = bitMask0 or 0x2
                countryCodes = input.decodeSerializableElement(descriptor, 2, lazySerializers[2]!!.value, countryCodes) as List<String>
                bitMask0 = bitMask0 or 0x4
                // Nullable object elements use decodeNullableSerializableElement with the
                // element's own serializer. An explicit null in input still counts as present,
                // sets 0x8 and yields null, which is also the default.
                coordinates = input.decodeNullableSerializableElement(descriptor, 3, GeoPoint.serializer(), coordinates)
                bitMask0 = bitMask0 or 0x8
                dirRefs = input.decodeSerializableElement(descriptor, 4, lazySerializers[4]!!.value, dirRefs) as List<Int>
                bitMask0 = bitMask0 or 0x10
                entryLocs = input.decodeSerializableElement(descriptor, 5, lazySerializers[5]!!.value, entryLocs) as List<Int>
                bitMask0 = bitMask0 or 0x20
                extContents = input.decodeSerializableElement(descriptor, 6, lazySerializers[6]!!.value, extContents) as List<ConnectionSection>
                bitMask0 = bitMask0 or 0x40
                globalIds = input.decodeSerializableElement(descriptor, 7, lazySerializers[7]!!.value, globalIds) as List<HciGlobalId>
                bitMask0 = bitMask0 or 0x80
                grids = input.decodeSerializableElement(descriptor, 8, lazySerializers[8]!!.value, grids) as List<Grid>
                bitMask0 = bitMask0 or 0x100
                mcpData = input.decodeNullableSerializableElement(descriptor, 9, McpData.serializer(), mcpData)
                bitMask0 = bitMask0 or 0x200
                messages = input.decodeSerializableElement(descriptor, 10, lazySerializers[10]!!.value, messages) as List<Message>
                bitMask0 = bitMask0 or 0x400
                // Same pattern as coordinates: a present null sets 0x800 and leaves formattedName
                // null.
                formattedName = input.decodeNullableSerializableElement(
                    descriptor, 11, FormattedName.serializer(), formattedName)
                bitMask0 = bitMask0 or 0x800
                nameTranslations = input.decodeSerializableElement(descriptor, 12, lazySerializers[12]!!.value, nameTranslations) as List<NameTranslation>
                bitMask0 = bitMask0 or 0x1000
                ovwTrfRefs = input.decodeSerializableElement(descriptor, 13, lazySerializers[13]!!.value, ovwTrfRefs) as List<OvwTrfRef>
                bitMask0 = bitMask0 or 0x2000
                pRefs = input.decodeSerializableElement(descriptor, 14, lazySerializers[14]!!.value, pRefs) as List<Int>
                bitMask0 = bitMask0 or 0x4000
                pSERefs = input.decodeSerializableElement(descriptor, 15, lazySerializers[15]!!.value, pSERefs) as List<Int>
                bitMask0 = bitMask0 or 0x8000
                rRefs = input.decodeSerializableElement(descriptor, 16, lazySerializers[16]!!.value, rRefs) as List<Int>
                bitMask0 = bitMask0 or 0x10000
                routes = input.decodeSerializableElement(descriptor, 17, lazySerializers[17]!!.value, routes) as List<Route>
                bitMask0 = bitMask0 or 0x20000
                stopLocs = input.decodeSerializableElement(descriptor, 18, lazySerializers[18]!!.value, stopLocs) as List<Int>
                bitMask0 = bitMask0 or 0x40000
                // trfRes uses the direct TrfResult serializer because lazySerializers[19] is null.
                trfRes = input.decodeNullableSerializableElement(
                    descriptor, 19, TrfResult.serializer(), trfRes)
                bitMask0 = bitMask0 or 0x80000
                userLocs = input.decodeSerializableElement(descriptor, 20, lazySerializers[20]!!.value, userLocs) as List<UserLocation>
                bitMask0 = bitMask0 or 0x100000
                weatherInfos = input.decodeSerializableElement(descriptor, 21, lazySerializers[21]!!.value, weatherInfos) as List<WeatherInfo>
                bitMask0 = bitMask0 or 0x200000
                // From index 22 the nullable Int and String elements use the built-in serializers,
                // passed straight in without a lazy wrapper.
                tzOffset = input.decodeNullableSerializableElement(
                    descriptor, 22, Int.serializer(), tzOffset
                )
                bitMask0 = bitMask0 or 0x400000
                chgTime = input.decodeNullableSerializableElement(
                    descriptor, 23, String.serializer(), chgTime)
                bitMask0 = bitMask0 or 0x800000
                defName =input.decodeNullableSerializableElement(
                   descriptor, 24, String.serializer(), defName)
                bitMask0 = bitMask0 or 0x1000000
                descr =input.decodeNullableSerializableElement(
                   descriptor, 25, String.serializer(), descr)
                bitMask0 = bitMask0 or 0x2000000
                dist = input.decodeNullableSerializableElement(
                    descriptor, 26, Int.serializer(), dist )
                bitMask0 = bitMask0 or 0x4000000
                // Primitive elements use decodeIntElement or decodeBooleanElement, which take no
                // previous value.
                dur = input.decodeIntElement(descriptor, 27)
                bitMask0 =bitMask0 or 0x8000000
                entry = input.decodeBooleanElement(descriptor, 28)
                bitMask0 =bitMask0 or 0x10000000
                eteId = input.decodeNullableSerializableElement(
                    descriptor, 29, String.serializer(), eteId )
                bitMask0 = bitMask0 or 0x20000000
                extId = input.decodeNullableSerializableElement(
                   descriptor, 30, String.serializer(), extId )
                bitMask0 = bitMask0 or 0x40000000
                icoX = input.decodeNullableSerializableElement(
                    descriptor, 31, Int.serializer(), icoX )
                // Int.MIN_VALUE is the bit for index 31. Setting it makes bitMask0 negative, but
                // the later test ANDs with Int.MIN_VALUE and compares with 0, so the sign does not
                // matter.
                bitMask0 = bitMask0 or Int.MIN_VALUE
                isFavrbl = input.decodeBooleanElement(descriptor, 32)
                // From index 32 on, bits go into bitMask1, starting again at 0x1.
                bitMask1 = bitMask1 or 0x1
                isHstrbl = input.decodeBooleanElement(descriptor, 33)
                bitMask1 = bitMask1 or 0x2
                isMainMast = input.decodeBooleanElement(descriptor, 34)
                bitMask1 = bitMask1 or 0x4
                isPref = input.decodeBooleanElement(descriptor, 35)
                bitMask1 = bitMask1 or 0x8
                isRoutable = input.decodeBooleanElement(descriptor, 36)
                bitMask1 = bitMask1 or 0x10
                isSelectable = input.decodeBooleanElement(descriptor, 37)
                bitMask1 = bitMask1 or 0x20
                lid = input.decodeNullableSerializableElement(
                   descriptor, 38, String.serializer(), lid )
                bitMask1 = bitMask1 or 0x40
                mMastLocX = input.decodeNullableSerializableElement(descriptor, 39, Int.serializer(), mMastLocX)
                bitMask1 = bitMask1 or 0x80
                mapDtlCntStyX = input.decodeNullableSerializableElement(descriptor, 40, Int.serializer(), mapDtlCntStyX)
                bitMask1 = bitMask1 or 0x100
                mapMrkCntStyX = input.decodeNullableSerializableElement(descriptor, 41, Int.serializer(), mapMrkCntStyX)
                bitMask1 = bitMask1 or 0x200
                matchValue = input.decodeNullableSerializableElement(descriptor, 42, Int.serializer(), matchValue)
                bitMask1 = bitMask1 or 0x400
                meta = input.decodeBooleanElement(descriptor, 43)
                bitMask1 = bitMask1 or 0x800
                name = input.decodeNullableSerializableElement(
                   descriptor, 44, String.serializer(), name )
                bitMask1 = bitMask1 or 0x1000
                nameAlt = input.decodeNullableSerializableElement(
                   descriptor, 45, String.serializer(), nameAlt )
                bitMask1 = bitMask1 or 0x2000
                // pCls is read as a plain Int, so a present 0 is kept. Only an absent pCls turns
                // into -1.
                pCls = input.decodeIntElement(descriptor, 46)
                bitMask1 = bitMask1 or 0x4000
                poolId = input.decodeNullableSerializableElement(
                    descriptor, 47, String.serializer(), poolId )
                bitMask1 = bitMask1 or 0x8000
                prvX = input.decodeNullableSerializableElement(descriptor, 48, Int.serializer(), prvX)
                bitMask1 = bitMask1 or 0x10000
                // state and type are read through lazySerializers[49] and [50]. The cast from Any
                // back to the enum type is checked at run time.
                state = input.decodeSerializableElement(descriptor, 49, lazySerializers[49]!!.value, state) as LocationState
                bitMask1 = bitMask1 or 0x20000
                type = input.decodeSerializableElement(descriptor, 50, lazySerializers[50]!!.value, type) as LocationType
                bitMask1 = bitMask1 or 0x40000
                tzId = input.decodeNullableSerializableElement(
                    descriptor, 51, String.serializer(), tzId )
                bitMask1 = bitMask1 or 0x80000
                // vm uses the nullable decode with the lazily created VmInfo serializer, then
                // casts to VmInfo?.
                vm = input.decodeNullableSerializableElement(descriptor, 52, lazySerializers[52]!!.value, vm) as VmInfo?
                bitMask1 = bitMask1 or 0x100000
                // wt, index 53, is the last element. After it both masks are fully set for this
                // path.
                wt = input.decodeIntElement(descriptor, 53)
                bitMask1 = bitMask1 or 0x200000
            } else {
                // Keyed path: elements may arrive in any order and in any subset. The loop ends
                // when decodeElementIndex returns -1, the end marker.
                var toDecode = true
                while (toDecode) {
                    // Any index other than -1 or 0 to 53 reaches the else branch and throws
                    // UnknownFieldException with that index.
                    val decodeElementIndex = input.decodeElementIndex(descriptor)
                    when (decodeElementIndex) {
                        -1 -> toDecode = false
                        // Each branch matches the corresponding sequential step, so a change to
                        // how one element is decoded has to be made in both places.
                        0 -> {
                            altNames = input.decodeSerializableElement(descriptor, 0, lazySerializers[0]!!.value, altNames) as List<String>
                            // Setting a bit twice changes nothing, so a key that appears twice
                            // leaves the bit set and the local holds whatever the second decode
                            // returned.
                            bitMask0 = bitMask0 or 0x1
                        }
                        1 -> {
                            childLocs = input.decodeSerializableElement(
                                descriptor,
                                1,
                                lazySerializers[1]!!.value,
                                childLocs
                            ) as List<LocationItem>
                            bitMask0 = bitMask0 or 0x2
                        }
                        2 -> {
                            countryCodes = input.decodeSerializableElement(descriptor, 2, lazySerializers[2]!!.value, countryCodes) as List<String>
                            bitMask0 = bitMask0 or 0x4
                        }
                        3 -> {
                            // Input that carries crd as null sets 0x8 and keeps null. Input
                            // without crd leaves 0x8 clear, and assembly also sets null.
                            coordinates = input.decodeNullableSerializableElement(descriptor, 3, GeoPoint.serializer(), coordinates)
                            bitMask0 = bitMask0 or 0x8
                        }
                        4 -> {
                            dirRefs = input.decodeSerializableElement(descriptor, 4, lazySerializers[4]!!.value, dirRefs) as List<Int>
                            bitMask0 = bitMask0 or 0x10
                        }
                        5 -> {
                            entryLocs = input.decodeSerializableElement(descriptor, 5, lazySerializers[5]!!.value, entryLocs) as List<Int>
                            bitMask0 = bitMask0 or 0x20
                        }
                        6 -> {
                            extContents = input.decodeSerializableElement(
                                descriptor,
                                6,
                                lazySerializers[6]!!.value,
                                extContents
                            ) as List<ConnectionSection>
                            bitMask0 = bitMask0 or 0x40
                        }
                        7 -> {
                            globalIds = input.decodeSerializableElement(
                                descriptor,
                                7,
                                lazySerializers[7]!!.value,
                                globalIds
                            ) as List<HciGlobalId>
                            bitMask0 = bitMask0 or 0x80
                        }
                        8 -> {
                            grids = input.decodeSerializableElement(
                                descriptor,
                                8,
                                lazySerializers[8]!!.value,
                                grids
                            ) as List<Grid>
                            bitMask0 = bitMask0 or 0x100
                        }
                        9 -> {
                            // mcpData is passed its current local as the previous value, as in the
                            // sequential path.
                            mcpData = input.decodeNullableSerializableElement(descriptor, 9, McpData.serializer(), mcpData)
                            bitMask0 = bitMask0 or 0x200
                        }
                        10 -> {
                            messages = input.decodeSerializableElement(
                                descriptor,
                                10,
                                lazySerializers[10]!!.value,
                                messages
                            ) as List<Message>
                            bitMask0 = bitMask0 or 0x400
                        }
                        11 -> {
                            formattedName = input.decodeNullableSerializableElement(descriptor, 11, FormattedName.serializer(), formattedName)
                            bitMask0 = bitMask0 or 0x800
                        }
                        12 -> {
                            nameTranslations = input.decodeSerializableElement(
                                descriptor,
                                12,
                                lazySerializers[12]!!.value,
                                nameTranslations
                            ) as List<NameTranslation>
                            bitMask0 = bitMask0 or 0x1000
                        }
                        13 -> {
                            ovwTrfRefs = input.decodeSerializableElement(
                                descriptor,
                                13,
                                lazySerializers[13]!!.value,
                                ovwTrfRefs
                            ) as List<OvwTrfRef>
                            bitMask0 = bitMask0 or 0x2000
                        }
                        14 -> {
                            pRefs = input.decodeSerializableElement(
                                descriptor,
                                14,
                                lazySerializers[14]!!.value,
                                pRefs
                            ) as List<Int>
                            bitMask0 = bitMask0 or 0x4000
                        }
                        15 -> {
                            pSERefs = input.decodeSerializableElement(
                                descriptor,
                                15,
                                lazySerializers[15]!!.value,
                                pSERefs
                            ) as List<Int>
                            // From here the operands of or are swapped; or is commutative, so the
                            // mask is the same.
                            bitMask0 = 0x8000 or bitMask0
                        }
                        16 -> {
                            rRefs = input.decodeSerializableElement(
                                descriptor,
                                16,
                                lazySerializers[16]!!.value,
                                rRefs
                            ) as List<Int>
                            bitMask0 = 0x10000 or bitMask0
                        }
                        17 -> {
                            routes = input.decodeSerializableElement(
                                descriptor,
                                17,
                                lazySerializers[17]!!.value,
                                routes
                            ) as List<Route>
                            bitMask0 = 0x20000 or bitMask0
                        }
                        18 -> {
                            stopLocs = input.decodeSerializableElement(
                                descriptor,
                                18,
                                lazySerializers[18]!!.value,
                                stopLocs
                            ) as List<Int>
                            bitMask0 = 0x40000 or bitMask0
                        }
                        19 -> {
                            // Bit 0x80000 marks trfRes, index 19.
                            trfRes = input.decodeNullableSerializableElement(descriptor, 19, TrfResult.serializer(), trfRes)
                            bitMask0 = 0x80000 or bitMask0
                        }
                        20 -> {
                            userLocs = input.decodeSerializableElement(
                                descriptor,
                                20,
                                lazySerializers[20]!!.value,
                                userLocs
                            ) as List<UserLocation>
                            bitMask0 = 0x100000 or bitMask0
                        }
                        21 -> {
                            weatherInfos = input.decodeSerializableElement(
                                descriptor,
                                21,
                                lazySerializers[21]!!.value,
                                weatherInfos
                            ) as List<WeatherInfo>
                            bitMask0 = 0x200000 or bitMask0
                        }
                        22 -> {
                            tzOffset = input.decodeNullableSerializableElement(
                                descriptor,
                                22,
                                Int.serializer(),
                                tzOffset
                            )
                            bitMask0 = 0x400000 or bitMask0
                        }
                        23 -> {
                            chgTime = input.decodeNullableSerializableElement(
                                descriptor,
                                23,
                                String.serializer(),
                                chgTime
                            )
                            bitMask0 = 0x800000 or bitMask0
                        }
                        24 -> {
                            defName =input.decodeNullableSerializableElement(
                               descriptor,
                                24,
                                String.serializer(),
                                defName
                            )
                            bitMask0 = 0x1000000 or bitMask0
                        }
                        25 -> {
                            descr = input.decodeNullableSerializableElement(
                                descriptor,
                                25,
                                String.serializer(),
                                descr )
                            bitMask0 = 0x2000000 or bitMask0
                        }
                        26 -> {
                            dist = input.decodeNullableSerializableElement(
                                descriptor,
                                26,
                                Int.serializer(),
                                dist
                            )
                            bitMask0 =0x4000000 or bitMask0
                        }
                        27 -> {
                            // A present dur of 0 sets 0x8000000 and yields 0, the same value as
                            // when dur is absent.
                            dur = input.decodeIntElement( descriptor, 27)
                            bitMask0 = 0x8000000 or bitMask0
                        }
                        28 -> {
                            entry = input.decodeBooleanElement(descriptor, 28)
                            bitMask0 =0x10000000 or bitMask0
                        }
                        29 -> {
                            eteId = input.decodeNullableSerializableElement(
                               descriptor,
                                29,
                                String.serializer(),
                                eteId )
                            bitMask0 = 0x20000000 or bitMask0
                        }
                        30 -> {
                            extId = input.decodeNullableSerializableElement(
                               descriptor,
                                30,
                                String.serializer(),
                                extId)
                            bitMask0 =0x40000000 or bitMask0
                        }
                        31 -> {
                            icoX = input.decodeNullableSerializableElement(
                                descriptor,
                                31,
                                Int.serializer(),
                                icoX
                            )
                            // Index 31 again uses Int.MIN_VALUE as its bit.
                            bitMask0 = Int.MIN_VALUE or bitMask0
                        }
                        32 -> {
                            isFavrbl = input.decodeBooleanElement(descriptor, 32)
                            // Index 32 is bit 0 of bitMask1.
                            bitMask1  = bitMask1 or 0x1
                        }
                        33 -> {
                            isHstrbl = input.decodeBooleanElement(descriptor, 33)
                            bitMask1 = bitMask1 or 0x2
                        }
                        34 -> {
                            isMainMast = input.decodeBooleanElement(descriptor, 34)
                            bitMask1 = bitMask1 or 0x4
                        }
                        35 -> {
                            isPref = input.decodeBooleanElement(descriptor, 35)
                            bitMask1 = bitMask1 or 0x8
                        }
                        36 -> {
                            isRoutable = input.decodeBooleanElement(descriptor, 36)
                            bitMask1 = bitMask1 or 0x10
                        }
                        37 -> {
                            isSelectable = input.decodeBooleanElement(descriptor, 37)
                            bitMask1 =bitMask1 or 0x20
                        }
                        38 -> {
                            lid = input.decodeNullableSerializableElement(
                               descriptor,
                                38,
                                String.serializer(),
                                lid )
                            bitMask1 = bitMask1 or 0x40
                        }
                        39 -> {
                            mMastLocX = input.decodeNullableSerializableElement(
                            descriptor,
                                39,
                                Int.serializer(),
                                mMastLocX
                            )
                            bitMask1 = bitMask1 or 0x80
                        }
                        40 -> {
                            mapDtlCntStyX = input.decodeNullableSerializableElement(
                                descriptor,
                                40,
                                Int.serializer(),
                                mapDtlCntStyX
                            )
                            bitMask1 = bitMask1 or 0x100
                        }
                        41 -> {
                            mapMrkCntStyX = input.decodeNullableSerializableElement(
                                descriptor,
                                41,
                                Int.serializer(),
                                mapMrkCntStyX
                            )
                            bitMask1 = bitMask1 or 0x200
                        }
                        42 -> {
                            matchValue = input.decodeNullableSerializableElement(
                                descriptor,
                                42,
                                Int.serializer(),
                                matchValue
                            )
                            bitMask1 = bitMask1 or 0x400
                        }
                        43 -> {
                            meta = input.decodeBooleanElement(descriptor, 43)
                            bitMask1 = bitMask1 or 0x800
                        }
                        44 -> {
                            name = input.decodeNullableSerializableElement(
                               descriptor,
                                44,
                                String.serializer(),
                                name
                            )
                            bitMask1 = bitMask1 or 0x1000
                        }
                        45 -> {
                            nameAlt = input.decodeNullableSerializableElement(
                               descriptor,
                                45,
                                String.serializer(),
                                nameAlt)
                            bitMask1 = bitMask1 or 0x2000
                        }
                        46 -> {
                            // An explicit 0 here sets 0x4000, so assembly keeps 0 instead of -1.
                            pCls = input.decodeIntElement( descriptor, 46)
                            bitMask1 = bitMask1 or 0x4000
                        }
                        47 -> {
                            poolId = input.decodeNullableSerializableElement(
                                descriptor,
                                47,
                                String.serializer(),
                                poolId
                            )
                            bitMask1 = bitMask1 or 0x8000
                        }
                        48 -> {
                            prvX = input.decodeNullableSerializableElement(
                                descriptor,
                                48,
                                Int.serializer(),
                                prvX )
                            bitMask1 =bitMask1 or 0x10000
                        }
                        49 -> {
                            // The enum value arrives as Any and is cast to LocationState. A
                            // serializer that produced another type would fail at this cast.
                            state = input.decodeSerializableElement(
                                descriptor,
                                49,
                                lazySerializers[49]!!.value,
                                state
                            ) as LocationState
                            bitMask1 =bitMask1 or 0x20000
                        }
                        50 -> {
                            type =input.decodeSerializableElement(
                                descriptor,
                                50,
                                lazySerializers[50]!!.value,
                                type) as LocationType
                            bitMask1 = bitMask1 or 0x40000
                        }
                        51 -> {
                            tzId = input.decodeNullableSerializableElement(
                               descriptor,
                                51,
                                String.serializer(),
                                tzId )
                            bitMask1 = bitMask1 or 0x80000
                        }
                        // As in the sequential path, vm's result is cast to VmInfo? and its bit is
                        // 0x100000 in bitMask1.
                        52 -> {
                            vm =  input.decodeNullableSerializableElement(
                                descriptor,
                                52,
                                lazySerializers[52]!!.value,
                                vm) as VmInfo?
                            bitMask1 = bitMask1 or 0x100000
                        }
                        // Index 53, the last element, is bit 21 of bitMask1 (0x200000).
                        53 -> {
                            wt = input.decodeIntElement(descriptor, 53)
                            bitMask1 = bitMask1 or 0x200000
                        }
                        else -> throw UnknownFieldException(decodeElementIndex)
                    }
                }
            }
            // Ends the structure read. The object is assembled only after the whole structure has
            // been consumed.
            input.endStructure(descriptor)
            // Built with the no-argument constructor, so the constructor defaults apply first and
            // every property below is then assigned explicitly. The init block's register call
            // also runs here.
            val location = LocationItem()
            // Each if/else writes either the decoded value or the same default the property
            // declares, so the result does not depend on the initializers having run. With bit 0x1
            // clear, altNames gets a new empty list.
            if ((bitMask0 and 0x1) != 0)
                location.altNames = altNames as List<String>
            else
                location.altNames = listOf<String>()
            if ((bitMask0 and 0x2) != 0)
                location.childLocs = childLocs as List<LocationItem>
            else
                location.childLocs = listOf()
            if ((bitMask0 and 0x4) != 0)
                location.countryCodes = countryCodes as List<String>
            else
                location.countryCodes = listOf()
            if ((bitMask0 and 0x8) != 0)
                location.coordinates = coordinates
            else
                location.coordinates = null
            if ((bitMask0 and 0x10) != 0)
                location.dirRefs = dirRefs as List<Int>
            else
                location.dirRefs = listOf()
            if ((bitMask0 and 0x20) != 0)
                location.entryLocs = entryLocs as List<Int>
            else
                location.entryLocs = listOf()
            if ((bitMask0 and 0x40) != 0)
                location.extContents = extContents as List<ConnectionSection>
            else
                location.extContents = listOf()
            if ((bitMask0 and 0x80) != 0)
                location.globalIds = globalIds as List<HciGlobalId>
            else
                location.globalIds = listOf()
            if ((bitMask0 and 0x100) != 0)
                location.grids = grids as List<Grid>
            else
                location.grids = listOf()
            if ((bitMask0 and 0x200) != 0)
                location.mcpData = mcpData
            else
                location.mcpData = null
            if ((bitMask0 and 0x400) != 0)
                location.messages = messages as List<Message>
            else
                location.messages = listOf()
            if ((bitMask0 and 0x800) != 0)
                location.formattedName = formattedName
            else
                location.formattedName = null
            if ((bitMask0 and 0x1000) != 0)
                location.nameTranslations = nameTranslations as List<NameTranslation>
            else
                location.nameTranslations = listOf()
            if ((bitMask0 and 0x2000) != 0)
                location.ovwTrfRefs = ovwTrfRefs as List<OvwTrfRef>
            else
                location.ovwTrfRefs = listOf()
            if ((bitMask0 and 0x4000) != 0)
                location.pRefs = pRefs as List<Int>
            else
                location.pRefs = listOf()
            if ((bitMask0 and 0x8000) != 0)
                location.pSERefs = pSERefs as List<Int>
            else
                location.pSERefs = listOf()
            if ((bitMask0 and 0x10000) != 0)
                location.rRefs = rRefs as List<Int>
            else
                location.rRefs = listOf()
            if ((bitMask0 and 0x20000) != 0)
                location.routes = routes as List<Route>
            else
                location.routes = listOf()
            if ((bitMask0 and 0x40000) != 0)
                location.stopLocs = stopLocs as List<Int>
            else
                location.stopLocs = listOf()
            // trfRes keeps a decoded null as null. Absent and explicit null give the same result.
            if ((bitMask0 and 0x80000) != 0)
                location.trfRes = trfRes
            else
                location.trfRes = null
            if ((bitMask0 and 0x100000) != 0)
                location.userLocs = userLocs as List<UserLocation>
            else
                location.userLocs = listOf()
            if ((bitMask0 and 0x200000) != 0)
                location.weatherInfos = weatherInfos as List<WeatherInfo>
            else
                location.weatherInfos = listOf()
            if ((bitMask0 and 0x400000) != 0)
                location.tzOffset = tzOffset
            else
                location.tzOffset = null
            if ((bitMask0 and 0x800000) != 0)
                location.chgTime = chgTime
            else
                location.chgTime = null
            if ((bitMask0 and 0x1000000) != 0)
                location.defName = defName
            else
                location.defName = null
            if ((bitMask0 and 0x2000000) != 0)
                location.descr = descr
            else
                location.descr = null
            if ((bitMask0 and 0x4000000) != 0)
                location.dist = dist
            else
                location.dist = null
            if ((bitMask0 and 0x8000000) != 0)
                location.dur = dur
            else
                location.dur = 0
            if ((bitMask0 and 0x10000000) != 0)
                location.entry = entry
            else
                location.entry = false
            if ((bitMask0 and 0x20000000) != 0)
                location.eteId = eteId
            else
                location.eteId = null
            if ((bitMask0 and 0x40000000) != 0)
                location.extId = extId
            else
                location.extId = null
            // bitMask0 and Int.MIN_VALUE is nonzero exactly when bit 31, icoX, was decoded.
            if ((bitMask0 and Int.MIN_VALUE) != 0)
                location.icoX = icoX
            else
                location.icoX = null
            // From here the checks read bitMask1, whose bit n stands for element 32 + n.
            if ((bitMask1 and 0x1) != 0)
                location.isFavrbl = isFavrbl
            else
                location.isFavrbl = false
            if ((bitMask1 and 0x2) != 0)
                location.isHstrbl = isHstrbl
            else
                location.isHstrbl = false
            if ((bitMask1 and 0x4) != 0)
                location.isMainMast = isMainMast
            else
                location.isMainMast = false
            if ((bitMask1 and 0x8) != 0)
                location.isPref = isPref
            else
                location.isPref = false
            // Worked case: input without isRoutable leaves bit 0x10 clear and the local false, so
            // this branch picks true. Input with isRoutable false sets the bit and keeps false.
            if ((bitMask1 and 0x10) != 0)
                location.isRoutable = isRoutable
            else
                location.isRoutable = true
            if ((bitMask1 and 0x20) != 0)
                location.isSelectable = isSelectable
            else
                location.isSelectable = true
            if ((bitMask1 and 0x40) != 0)
                location.lid = lid
            else
                location.lid = null
            if ((bitMask1 and 0x80) != 0)
                location.mMastLocX = mMastLocX
            else
                location.mMastLocX = null
            if ((bitMask1 and 0x100) != 0)
                location.mapDtlCntStyX = mapDtlCntStyX
            else
                location.mapDtlCntStyX = null
            if ((bitMask1 and 0x200) != 0)
                location.mapMrkCntStyX = mapMrkCntStyX
            else
                location.mapMrkCntStyX = null
            if ((bitMask1 and 0x400) != 0)
                location.matchValue = matchValue
            else
                location.matchValue = null
            if ((bitMask1 and 0x800) != 0)
                location.meta = meta
            else
                location.meta = false
            if ((bitMask1 and 0x1000) != 0)
                location.name = name
            else
                location.name = null
            if ((bitMask1 and 0x2000) != 0)
                location.nameAlt = nameAlt
            else
                location.nameAlt = null
            // Input carrying pCls 0 sets 0x4000 and stores 0. Input without pCls stores -1.
            if ((bitMask1 and 0x4000) != 0)
                location.pCls = pCls
            else
                location.pCls = -1
            if ((bitMask1 and 0x8000) != 0)
                location.poolId = poolId
            else
                location.poolId = null
            if ((bitMask1 and 0x10000) != 0)
                location.prvX = prvX
            else
                location.prvX = null
            // An absent state becomes LocationState.F and an absent type becomes LocationType.U.
            // These match the property initializers and the values serialize leaves out.
            if ((bitMask1 and 0x20000) != 0)
                location.state = state as LocationState
            else
                location.state = LocationState.F
            if ((bitMask1 and 0x40000) != 0)
                location.type = type as LocationType
            else
                location.type = LocationType.U
            if ((bitMask1 and 0x80000) != 0)
                location.tzId = tzId
            else
                location.tzId = null
            // vm keeps whatever the nullable decode returned, including an explicit null.
            if ((bitMask1 and 0x100000) != 0)
                location.vm = vm
            else
                location.vm = null
            if ((bitMask1 and 0x200000) != 0)
                location.wt = wt
            else
                location.wt = 0
            // Every one of the 54 properties has been assigned at this point, whichever decode
            // path ran.
            return location
        }

        /**
         * Writes elements in index order, not property order. Each is guarded by
         * shouldEncodeElementDefault or by a comparison with the default that deserialize
         * restores, so an omitted element decodes back to the value it had.
         */
        override fun serialize(encoder: Encoder, value: LocationItem) {

            // Must be paired with the endStructure call at the end of this method, using the same
            // descriptor.
            val output = encoder.beginStructure(descriptor)

            // A single empty list to compare against. List equality compares contents, so any
            // empty list of any element type equals it and is treated as the default.
            val empty = emptyList<Nothing>()
                    // shouldEncodeElementDefault lets the format force default values into the
                    // output. Otherwise an empty altNames is skipped.
                    if (output.shouldEncodeElementDefault(descriptor, 0) || value.altNames != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    0,
                    lazySerializers[0]!!.value,
                    value.altNames
                )}
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.childLocs != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    1,
                    lazySerializers[1]!!.value,
                    value.childLocs
                )}
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.countryCodes != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    2,
                    lazySerializers[2]!!.value,
                    value.countryCodes
                )}
            // For nullable elements null is the default. An explicit null is written only when the
            // format encodes defaults, and encodeNullableSerializableElement then writes the null.
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.coordinates != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    3,
                    GeoPoint.serializer(),
                    value.coordinates
                )}
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.dirRefs != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    4,
                    lazySerializers[4]!!.value,
                    value.dirRefs
                )}
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.entryLocs != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    5,
                    lazySerializers[5]!!.value,
                    value.entryLocs
                )}
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.extContents != empty) {
                output.encodeSerializableElement(descriptor, 6, lazySerializers[6]!!.value, value.extContents)}
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.globalIds != empty) {
                output.encodeSerializableElement(descriptor, 7, lazySerializers[7]!!.value, value.globalIds)}
            if (output.shouldEncodeElementDefault(descriptor, 8) || value.grids != empty) {
                output.encodeSerializableElement(descriptor, 8, lazySerializers[8]!!.value, value.grids)}
            if (output.shouldEncodeElementDefault(descriptor, 9) || value.mcpData != null) {
                output.encodeNullableSerializableElement(descriptor, 9, McpData.serializer(), value.mcpData)}
            if (output.shouldEncodeElementDefault(descriptor, 10) || value.messages != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    10,
                    lazySerializers[10]!!.value,
                    value.messages
                )}
            // formattedName uses the direct FormattedName serializer, matching childSerializers
            // and deserialize.
            if (output.shouldEncodeElementDefault(descriptor, 11) || value.formattedName != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    11,
                    FormattedName.serializer(),
                    value.formattedName
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 12) || value.nameTranslations != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    12,
                    lazySerializers[12]!!.value,
                    value.nameTranslations
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 13) || value.ovwTrfRefs != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    13,
                    lazySerializers[13]!!.value,
                    value.ovwTrfRefs
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 14) || value.pRefs != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    14,
                    lazySerializers[14]!!.value,
                    value.pRefs
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 15) || value.pSERefs != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    15,
                    lazySerializers[15]!!.value,
                    value.pSERefs
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 16) || value.rRefs != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    16,
                    lazySerializers[16]!!.value,
                    value.rRefs
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 17) || value.routes != empty) {
                output.encodeSerializableElement(descriptor, 17, lazySerializers[17]!!.value, value.routes)
            }
            if (output.shouldEncodeElementDefault(descriptor, 18) || value.stopLocs != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    18,
                    lazySerializers[18]!!.value,
                    value.stopLocs
                )
            }
            // trfRes is written when non-null, through TrfResult.serializer().
            if (output.shouldEncodeElementDefault(descriptor, 19) || value.trfRes != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    19,
                    TrfResult.serializer(),
                    value.trfRes
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 20) || value.userLocs != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    20,
                    lazySerializers[20]!!.value,
                    value.userLocs
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 21) || value.weatherInfos != empty) {
                output.encodeSerializableElement(
                    descriptor,
                    21,
                    lazySerializers[21]!!.value,
                    value.weatherInfos
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 22) || value.tzOffset != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    22,
                    Int.serializer(),
                    value.tzOffset
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 23) || value.chgTime != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    23,
                    String.serializer(),
                    value.chgTime
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 24) || value.defName != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    24,
                    String.serializer(),
                    value.defName
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 25) || value.descr != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    25,
                    String.serializer(),
                    value.descr
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 26) || value.dist != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    26,
                    Int.serializer(),
                    value.dist
                )
            }
            // Int elements compare with their own defaults: 0 for dur here, and later -1 for pCls
            // and 0 for wt.
            if (output.shouldEncodeElementDefault( descriptor , 27) || value.dur != 0) {
                output.encodeIntElement(
                    descriptor,
                    27,
                    value.dur
                )
            }
            // Boolean elements with a false default are written only when true.
            if (output.shouldEncodeElementDefault(descriptor, 28) || value.entry) {
                output.encodeBooleanElement(descriptor, 28, value.entry)
            }
            if (output.shouldEncodeElementDefault(descriptor, 29) || value.eteId != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    29,
                    String.serializer(),
                    value.eteId
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 30) || value.extId != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    30,
                    String.serializer(),
                    value.extId
                )
            }
            // icoX, element 31, follows the same non-null rule as the other nullable Ints.
            if (output.shouldEncodeElementDefault(descriptor, 31) || value.icoX != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    31,
                    Int.serializer(),
                    value.icoX
                )
            }
            // isFavrbl is the first of the flags at indices 32 to 35 that are written only when
            // true.
            if (output.shouldEncodeElementDefault(descriptor, 32) || value.isFavrbl) {
                output.encodeBooleanElement(descriptor, 32, value.isFavrbl)
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    33
                ) || value.isHstrbl
            ) {
                output.encodeBooleanElement(descriptor, 33, value.isHstrbl)
            }
            if (output.shouldEncodeElementDefault( descriptor, 34) || value.isMainMast) {
                output.encodeBooleanElement(descriptor, 34, value.isMainMast)
            }
            if (output.shouldEncodeElementDefault(descriptor, 35) || value.isPref) {
                output.encodeBooleanElement(descriptor, 35, value.isPref)
            }
            // isRoutable and isSelectable default to true, so the test is negated: they are
            // written only when false.
            if (output.shouldEncodeElementDefault( descriptor, 36) || !value.isRoutable) {
                output.encodeBooleanElement(descriptor, 36, value.isRoutable)
            }
            if (output.shouldEncodeElementDefault( descriptor, 37) || !value.isSelectable) {
                output.encodeBooleanElement(descriptor, 37, value.isSelectable)
            }
            if (output.shouldEncodeElementDefault( descriptor, 38) || value.lid != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    38,
                    String.serializer(),
                    value.lid
                )
            }
            if (output.shouldEncodeElementDefault( descriptor, 39) || value.mMastLocX != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    39,
                    Int.serializer(),
                    value.mMastLocX
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 40) || value.mapDtlCntStyX != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    40,
                    Int.serializer(),
                    value.mapDtlCntStyX
                )
            }
            if (output.shouldEncodeElementDefault( descriptor, 41) || value.mapMrkCntStyX != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    41,
                    Int.serializer(),
                    value.mapMrkCntStyX
                )
            }
            if (output.shouldEncodeElementDefault( descriptor, 42) || value.matchValue != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    42,
                    Int.serializer(),
                    value.matchValue
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 43) || value.meta) {
                output.encodeBooleanElement(descriptor, 43, value.meta)
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    44
                ) || value.name != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    44,
                    String.serializer(),
                    value.name
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 45) || value.nameAlt != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    45,
                    String.serializer(),
                    value.nameAlt
                )
            }
            // pCls is compared against -1, its declared default, so a value of 0 is written.
            if (output.shouldEncodeElementDefault(descriptor, 46) || value.pCls != -1) {
                output.encodeIntElement(
                    descriptor,
                    46,
                    value.pCls
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 47) || value.poolId != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    47,
                    String.serializer(),
                    value.poolId
                )
            }
            if (output.shouldEncodeElementDefault( descriptor, 48) || value.prvX != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    48,
                    Int.serializer(),
                    value.prvX
                )
            }
            // Enum elements are compared with LocationState.F and LocationType.U and encoded
            // through the lazily created enum serializers.
            if (output.shouldEncodeElementDefault(descriptor, 49) || value.state != LocationState.F) {
                output.encodeSerializableElement(
                    descriptor,
                    49,
                    lazySerializers[49]!!.value,
                    value.state
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 50) || value.type != LocationType.U) {
                output.encodeSerializableElement(
                    descriptor,
                    50,
                    lazySerializers[50]!!.value,
                    value.type
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 51) || value.tzId != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    51,
                    String.serializer(),
                    value.tzId
                )
            }
            // encodeNullableSerializableElement handles a null vm itself, so the non-nullable
            // lazySerializers[52] is enough here.
            if (output.shouldEncodeElementDefault(descriptor, 52) || value.vm != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    52,
                    lazySerializers[52]!!.value,
                    value.vm
                )
            }
            // wt, index 53, is written when nonzero and is the last element before the structure
            // closes.
            if (output.shouldEncodeElementDefault( descriptor, 53) || value.wt != 0) {
                output.encodeIntElement(
                    descriptor,
                    53,
                    value.wt
                )
            }
            // Closes the structure opened at the top, after every element check above has run.
            output.endStructure(descriptor)
        }
    }
}

/**
 * Lazily created serializers, indexed by element; null where the element uses a direct serializer
 */
private val lazySerializers: Array<Lazy<KSerializer<Any>>?> = arrayOf(
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) as KSerializer<Any> },          //altNameL 0
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(LocationItem.serializer()) as KSerializer<Any> },    //childLocL 1
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) as KSerializer<Any> },          //countryCodeL 2
    null,                                                                                                       //crd 3
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) as KSerializer<Any> },             //dirRefL 4
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) as KSerializer<Any> },             //entryLocL 5
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ConnectionSection.serializer()) as KSerializer<Any> }, //extContL 6
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(HciGlobalId.serializer()) as KSerializer<Any> },     //globalIdL 7
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Grid.serializer()) as KSerializer<Any> },            //gridL 8
    null,                                                                                                       //mcpData 9
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Message.serializer()) as KSerializer<Any> },         //msgL 10
    null,                                                                                                       //nameFormatted 11
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(NameTranslation.serializer()) as KSerializer<Any> }, //nameTranslationL 12
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(OvwTrfRef.serializer()) as KSerializer<Any> },       //ovwTrfRefL 13
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) as KSerializer<Any> },             //pRefL 14
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) as KSerializer<Any> },             //pSERefL 15
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) as KSerializer<Any> },             //rRefL 16
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Route.serializer()) as KSerializer<Any> },           //routeL 17
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) as KSerializer<Any> },             //stopLocL 18
    null,                                                                                                       //trfRes 19
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(UserLocation.serializer()) as KSerializer<Any> },    //userL 20
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(WeatherInfo.serializer()) as KSerializer<Any> },     //weatherInfos 21
    null, null, null, null, null, null, null, null, null,                                                       //22 - 30
    null, null, null, null, null, null, null, null, null, null,                                                 //31 - 40
    null, null, null, null, null, null, null, null,                                                             //41 - 48
    lazy(LazyThreadSafetyMode.PUBLICATION) { LocationState.serializer() as KSerializer<Any> },                   //state 49
    lazy(LazyThreadSafetyMode.PUBLICATION) { LocationType.serializer() as KSerializer<Any> },                    //type 50
    null,                                                                                                       //tzId 51
    lazy(LazyThreadSafetyMode.PUBLICATION) { VmInfo.serializer() as KSerializer<Any> },                          //vm 52
    null                                                                                                        //wt 53
)
