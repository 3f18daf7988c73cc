/*
 * Holds one route record in 36 mutable fields and converts it to and from any
 * kotlinx.serialization format through a GeneratedSerializer implementation. The file-level
 * suppressions and opt-in let it use the library's internal GeneratedSerializer and
 * PluginGeneratedSerialDescriptor types. The descriptor, childSerializers, serialize, deserialize
 * and the companion's lazySerializers all address fields by the same element index, 0 to 35, so
 * adding, removing or reordering a field means changing all five places together. Encoding skips
 * fields still at their declared defaults unless the format asks for defaults, and decoding
 * records which indices arrived in two bit masks and gives every missing field that same default.
 * Both ways of creating an instance end in registerProperties: the no-argument constructor calls
 * it at once, and the deserializer calls it only after every field is assigned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package talnolor

import haf.Message
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Every field is a public var with a default, and the serializer treats that default as "absent":
 * empty lists, null, 0 for dirGeo, true for descr and poly, GisProvider.U for gisPrvr and false
 * for hasImpRem. Changing a default here also means changing the matching comparison in serialize
 * and the matching fallback in the deserialize apply block. If only one of them changes, a value
 * equal to the old default is dropped on writing and comes back as the new default, so a round
 * trip alters the data.
 */
public class HciGisRoute {
    /**
     * Element 0. Its serializer is the list serializer built lazily at lazySerializers[0]. An
     * empty list of any implementation compares equal to emptyList(), so it is left out of the
     * output unless the format forces defaults.
     */
    public var msgL: List<Message> = emptyList()
    /**
     * Element 1, written with PolyGraph.Serializer in its nullable form. Null is the default and
     * is omitted unless the encoder asks for defaults; in that case an explicit null is written.
     */
    public var polyG: PolyGraph? = null
    /**
     * Element 2, a list of Int serialized through lazySerializers[2]. Its default is the empty
     * list, never null, and deserialize keeps it non-null whether or not the element is present.
     */
    public var rRefL: List<Int> = emptyList()
    /**
     * Element 3, serialized through lazySerializers[3], the list form of Segment.serializer().
     */
    public var segL: List<Segment> = emptyList()
    /**
     * First of six nullable strings (aZId, aZName, aZUrl, dZId, dZName, dZUrl) that
     * registerProperties passes to Analytics.registerProperty with the same 22 keys. It is element
     * 4.
     */
    public var aZId: String? = null
    public var aZName: String? = null
    public var aZUrl: String? = null
    /**
     * Element 7, the one string in this run that registerProperties does not pass on. It is
     * serialized like the others, as a nullable string with null omitted.
     */
    public var ctx: String? = null
    public var dZId: String? = null
    public var dZName: String? = null
    public var dZUrl: String? = null
    /**
     * The only non-null Int field. It is written with encodeIntElement only when it differs from
     * 0, so a decoded route without a dirGeo element ends up with 0, never null.
     */
    public var dirGeo: Int = 0
    public var dirTxt: String? = null
    /**
     * Element 13. Unlike dirGeo it is nullable, so a missing element leaves it null rather than 0.
     */
    public var dist: Int? = null
    /**
     * durR through durW2D are elements 14 to 18. They are held as nullable strings and nothing
     * here parses them, so any text the input holds is kept as it is.
     */
    public var durR: String? = null
    public var durS: String? = null
    public var durST: String? = null
    public var durW2C: String? = null
    public var durW2D: String? = null
    /**
     * edgeHashR and edgeHashS are elements 19 and 20, nullable strings handled like the other
     * optional strings.
     */
    public var edgeHashR: String? = null
    public var edgeHashS: String? = null
    /**
     * Serialized under the element name "getDescr", not "descr". Its default is true, so serialize
     * writes it only when it is false, and input without the element yields true.
     */
    public var descr: Boolean = true
    /**
     * Serialized under "getPoly" and handled like descr: the default true is omitted on output and
     * restored on input when the element is missing.
     */
    public var poly: Boolean = true
    /**
     * Element 23, never null. GisProvider.U is both the initial value and the fallback deserialize
     * uses when the input has no gisPrvr element. Its serializer comes from lazySerializers[23].
     */
    public var gisPrvr: GisProvider = GisProvider.U
    /**
     * Element 24, a nullable string stored as it is. No logic here ties it to gisPrvr.
     */
    public var gisPrvrCtx: String? = null
    /**
     * Its default is false, so it is written only when true. registerProperties passes it to
     * registerPropertyWithDefault together with that same false and a single key.
     */
    public var hasImpRem: Boolean = false
    /**
     * maxAlt through posAlt are elements 26 to 31, all nullable Int. posAlt, at index 31, takes
     * the sign bit of mask0 during decoding.
     */
    public var maxAlt: Int? = null
    public var maxNegSlope: Int? = null
    public var maxPosSlope: Int? = null
    public var minAlt: Int? = null
    public var negAlt: Int? = null
    public var posAlt: Int? = null
    /**
     * prodX and the three fields after it are elements 32 to 35. They are the only fields whose
     * presence deserialize tracks in mask1 instead of mask0.
     */
    public var prodX: Int? = null
    public var prvX: Int? = null
    public var resLDrawStyleX: Int? = null
    public var sumLDrawStyleX: Int? = null

    /**
     * Constructor for instances built in code. registerProperties runs here while every field
     * still holds its declared default, so code that sets fields afterwards does so on an instance
     * that is already registered.
     */
    public constructor() {
        registerProperties()
    }

    // Used by the deserializer, which assigns the fields and registers the properties itself.
    public constructor(marker: Int)

    // Registers the key-bound properties; runs after the fields hold their values.
    private fun registerProperties() {
        // The six string registrations each pass a bound property reference (this::name), not the
        // current value, so the receiver gets a handle that can read or set this instance's field
        // later. They all use the identical list of keys VAO.1 to VAO.22, in the same order.
        Analytics.registerProperty(
            this::aZId,
            "VAO.1",
            "VAO.2",
            "VAO.3",
            "VAO.4",
            "VAO.5",
            "VAO.6",
            "VAO.7",
            "VAO.8",
            "VAO.9",
            "VAO.10",
            "VAO.11",
            "VAO.12",
            "VAO.13",
            "VAO.14",
            "VAO.15",
            "VAO.16",
            "VAO.17",
            "VAO.18",
            "VAO.19",
            "VAO.20",
            "VAO.21",
            "VAO.22",
        )
        // Same property-reference form and the same key list as for aZId, applied to aZName.
        Analytics.registerProperty(
            this::aZName,
            "VAO.1",
            "VAO.2",
            "VAO.3",
            "VAO.4",
            "VAO.5",
            "VAO.6",
            "VAO.7",
            "VAO.8",
            "VAO.9",
            "VAO.10",
            "VAO.11",
            "VAO.12",
            "VAO.13",
            "VAO.14",
            "VAO.15",
            "VAO.16",
            "VAO.17",
            "VAO.18",
            "VAO.19",
            "VAO.20",
            "VAO.21",
            "VAO.22",
        )
        // Third call with the unchanged key list, this time for aZUrl.
        Analytics.registerProperty(
            this::aZUrl,
            "VAO.1",
            "VAO.2",
            "VAO.3",
            "VAO.4",
            "VAO.5",
            "VAO.6",
            "VAO.7",
            "VAO.8",
            "VAO.9",
            "VAO.10",
            "VAO.11",
            "VAO.12",
            "VAO.13",
            "VAO.14",
            "VAO.15",
            "VAO.16",
            "VAO.17",
            "VAO.18",
            "VAO.19",
            "VAO.20",
            "VAO.21",
            "VAO.22",
        )
        // The dZ group starts here and repeats the aZ group's key list without change. Only the
        // property reference differs between the six calls.
        Analytics.registerProperty(
            this::dZId,
            "VAO.1",
            "VAO.2",
            "VAO.3",
            "VAO.4",
            "VAO.5",
            "VAO.6",
            "VAO.7",
            "VAO.8",
            "VAO.9",
            "VAO.10",
            "VAO.11",
            "VAO.12",
            "VAO.13",
            "VAO.14",
            "VAO.15",
            "VAO.16",
            "VAO.17",
            "VAO.18",
            "VAO.19",
            "VAO.20",
            "VAO.21",
            "VAO.22",
        )
        // Same registration for dZName.
        Analytics.registerProperty(
            this::dZName,
            "VAO.1",
            "VAO.2",
            "VAO.3",
            "VAO.4",
            "VAO.5",
            "VAO.6",
            "VAO.7",
            "VAO.8",
            "VAO.9",
            "VAO.10",
            "VAO.11",
            "VAO.12",
            "VAO.13",
            "VAO.14",
            "VAO.15",
            "VAO.16",
            "VAO.17",
            "VAO.18",
            "VAO.19",
            "VAO.20",
            "VAO.21",
            "VAO.22",
        )
        // Last of the six string registrations, for dZUrl.
        Analytics.registerProperty(
            this::dZUrl,
            "VAO.1",
            "VAO.2",
            "VAO.3",
            "VAO.4",
            "VAO.5",
            "VAO.6",
            "VAO.7",
            "VAO.8",
            "VAO.9",
            "VAO.10",
            "VAO.11",
            "VAO.12",
            "VAO.13",
            "VAO.14",
            "VAO.15",
            "VAO.16",
            "VAO.17",
            "VAO.18",
            "VAO.19",
            "VAO.20",
            "VAO.21",
            "VAO.22",
        )
        // Unlike the six calls above, this one passes an explicit default of false and one key
        // instead of 22. That false matches both the field's declared default and the value
        // deserialize falls back to when hasImpRem is missing.
        Analytics.registerPropertyWithDefault(this::hasImpRem, false, "SAM.3.0")
    }

    /**
     * Stateless singleton; the companion's serializer() returns it. It reads the companion's
     * lazySerializers with !! at indices 0, 2, 3 and 23, so those slots must stay non-null for as
     * long as this code uses them.
     */
    public object Serializer : GeneratedSerializer<HciGisRoute> {
        /**
         * The serial name "de.talnolor.hci.model.HCIGisRoute" differs from the Kotlin package and
         * class name, and formats that record type names use the serial name. The element count,
         * 36, must equal the number of addElement calls below, and each call's position in the
         * list is its element index.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIGisRoute",
            this,
            36,
        ).apply {
            // The second argument marks the element as optional. All 36 elements pass true, so
            // input may omit any of them, and deserialize then supplies the default instead of
            // failing.
            addElement(
                "msgL",
                true,
            )
            addElement(
                "polyG",
                true,
            )
            addElement(
                "rRefL",
                true,
            )
            addElement(
                "segL",
                true,
            )
            // Indices 4 to 10 are the seven strings aZId, aZName, aZUrl, ctx, dZId, dZName and
            // dZUrl, in that order. serialize and deserialize rely on this exact order.
            addElement(
                "aZId",
                true,
            )
            addElement(
                "aZName",
                true,
            )
            addElement(
                "aZUrl",
                true,
            )
            addElement(
                "ctx",
                true,
            )
            addElement(
                "dZId",
                true,
            )
            addElement(
                "dZName",
                true,
            )
            addElement(
                "dZUrl",
                true,
            )
            // Index 11, the only Int element without a nullable wrapper in childSerializers.
            addElement(
                "dirGeo",
                true,
            )
            addElement(
                "dirTxt",
                true,
            )
            addElement(
                "dist",
                true,
            )
            addElement(
                "durR",
                true,
            )
            addElement(
                "durS",
                true,
            )
            addElement(
                "durST",
                true,
            )
            addElement(
                "durW2C",
                true,
            )
            addElement(
                "durW2D",
                true,
            )
            addElement(
                "edgeHashR",
                true,
            )
            addElement(
                "edgeHashS",
                true,
            )
            // Element 21 is named "getDescr" while the field is descr. Input must use this name,
            // and renaming it here changes the wire format for every stored or received route.
            addElement(
                "getDescr",
                true,
            )
            // Element 22 likewise uses the name "getPoly" for the field poly.
            addElement(
                "getPoly",
                true,
            )
            // Index 23 is the only element whose serializer is an enum-style GisProvider
            // serializer, fetched from lazySerializers[23].
            addElement(
                "gisPrvr",
                true,
            )
            addElement(
                "gisPrvrCtx",
                true,
            )
            addElement(
                "hasImpRem",
                true,
            )
            addElement(
                "maxAlt",
                true,
            )
            addElement(
                "maxNegSlope",
                true,
            )
            addElement(
                "maxPosSlope",
                true,
            )
            addElement(
                "minAlt",
                true,
            )
            addElement(
                "negAlt",
                true,
            )
            addElement(
                "posAlt",
                true,
            )
            // Index 32 is the first element past the 32 bits of mask0; elements from here to 35
            // are tracked in mask1.
            addElement(
                "prodX",
                true,
            )
            addElement(
                "prvX",
                true,
            )
            addElement(
                "resLDrawStyleX",
                true,
            )
            addElement(
                "sumLDrawStyleX",
                true,
            )
        }

        /**
         * Returns one serializer per element, in index order; the "key" comment under each entry
         * names that entry's element. Formats that inspect the schema rely on this array, so each
         * entry must be the same serializer serialize and deserialize use for that index. Reading
         * lazySerializers[0], [2], [3] and [23] here also triggers their lazy initialization if it
         * has not happened yet.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            lazySerializers[0]!!.value,
        // key : msgL
            PolyGraph.Serializer.nullable,
        // key : polyG
            lazySerializers[2]!!.value,
        // key : rRefL
            lazySerializers[3]!!.value,
        // key : segL
            String.serializer().nullable,
        // key : aZId
            String.serializer().nullable,
        // key : aZName
            String.serializer().nullable,
        // key : aZUrl
            String.serializer().nullable,
        // key : ctx
            String.serializer().nullable,
        // key : dZId
            String.serializer().nullable,
        // key : dZName
            String.serializer().nullable,
        // key : dZUrl
            Int.serializer(),
        // key : dirGeo
            String.serializer().nullable,
        // key : dirTxt
            Int.serializer().nullable,
        // key : dist
            String.serializer().nullable,
        // key : durR
            String.serializer().nullable,
        // key : durS
            String.serializer().nullable,
        // key : durST
            String.serializer().nullable,
        // key : durW2C
            String.serializer().nullable,
        // key : durW2D
            String.serializer().nullable,
        // key : edgeHashR
            String.serializer().nullable,
        // key : edgeHashS
            Boolean.serializer(),
        // key : getDescr
            Boolean.serializer(),
        // key : getPoly
            lazySerializers[23]!!.value,
        // key : gisPrvr
            String.serializer().nullable,
        // key : gisPrvrCtx
            Boolean.serializer(),
        // key : hasImpRem
            Int.serializer().nullable,
        // key : maxAlt
            Int.serializer().nullable,
        // key : maxNegSlope
            Int.serializer().nullable,
        // key : maxPosSlope
            Int.serializer().nullable,
        // key : minAlt
            Int.serializer().nullable,
        // key : negAlt
            Int.serializer().nullable,
        // key : posAlt
            Int.serializer().nullable,
        // key : prodX
            Int.serializer().nullable,
        // key : prvX
            Int.serializer().nullable,
        // key : resLDrawStyleX
            Int.serializer().nullable,
        // key : sumLDrawStyleX
        )

        /**
         * Writes elements in index order between beginStructure and endStructure. Every element
         * goes through one test: shouldEncodeElementDefault lets the format force output, and
         * otherwise the element is written only if it differs from its declared default. For
         * example, a route whose only change is dist = 1200 produces just one element, index 13,
         * under a format that does not encode defaults.
         */
        override fun serialize(encoder: Encoder, `value`: HciGisRoute) {
            // The CompositeEncoder for this one structure. Every element is written through it,
            // and endStructure must be called on it once the last element is done.
            val output = encoder.beginStructure(descriptor)
            // The list is compared with !=, which is structural equality, so any empty list counts
            // as the default and is skipped, while a non-empty list is always written.
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    0,
                ) || `value`.msgL != emptyList<Message>()
            ) {
                // The non-null encode call is used because msgL can never be null. The serializer
                // is the same lazily built instance childSerializers reports for index 0.
                output.encodeSerializableElement(
                    descriptor,
                    0,
                    lazySerializers[0]!!.value,
                    value.msgL,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    1,
                ) || `value`.polyG != null
            ) {
                // Nullable variant. It is reached with a null value only when
                // shouldEncodeElementDefault is true, and in that case writes an explicit null.
                output.encodeNullableSerializableElement(
                    descriptor,
                    1,
                    PolyGraph.Serializer,
                    value.polyG,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    2,
                ) || `value`.rRefL != emptyList<Int>()
            ) {
                output.encodeSerializableElement(
                    descriptor,
                    2,
                    lazySerializers[2]!!.value,
                    value.rRefL,
                )
            }
            // segL uses the same structural empty-list test as msgL and rRefL.
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    3,
                ) || `value`.segL != emptyList<Segment>()
            ) {
                output.encodeSerializableElement(
                    descriptor,
                    3,
                    lazySerializers[3]!!.value,
                    value.segL,
                )
            }
            // From here to index 10 each optional string is written only when non-null, or when
            // the format forces defaults.
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    4,
                ) || `value`.aZId != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    4,
                    String.serializer(),
                    value.aZId,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    5,
                ) || `value`.aZName != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    5,
                    String.serializer(),
                    value.aZName,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    6,
                ) || `value`.aZUrl != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    6,
                    String.serializer(),
                    value.aZUrl,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    7,
                ) || `value`.ctx != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    7,
                    String.serializer(),
                    value.ctx,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    8,
                ) || `value`.dZId != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    8,
                    String.serializer(),
                    value.dZId,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    9,
                ) || `value`.dZName != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    9,
                    String.serializer(),
                    value.dZName,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    10,
                ) || `value`.dZUrl != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    10,
                    String.serializer(),
                    value.dZUrl,
                )
            }
            // dirGeo is compared with 0 and written with the primitive encodeIntElement; no
            // serializer object is involved.
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    11,
                ) || `value`.dirGeo != 0
            ) {
                output.encodeIntElement(descriptor, 11, value.dirGeo)
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    12,
                ) || `value`.dirTxt != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    12,
                    String.serializer(),
                    value.dirTxt,
                )
            }
            // dist is compared with null, not 0, so a dist of 0 is written, while an absent dist
            // is not.
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    13,
                ) || `value`.dist != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    13,
                    Int.serializer(),
                    value.dist,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    14,
                ) || `value`.durR != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    14,
                    String.serializer(),
                    value.durR,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    15,
                ) || `value`.durS != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    15,
                    String.serializer(),
                    value.durS,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    16,
                ) || `value`.durST != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    16,
                    String.serializer(),
                    value.durST,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    17,
                ) || `value`.durW2C != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    17,
                    String.serializer(),
                    value.durW2C,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    18,
                ) || `value`.durW2D != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    18,
                    String.serializer(),
                    value.durW2D,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    19,
                ) || `value`.edgeHashR != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    19,
                    String.serializer(),
                    value.edgeHashR,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    20,
                ) || `value`.edgeHashS != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    20,
                    String.serializer(),
                    value.edgeHashS,
                )
            }
            // Inverted test: descr defaults to true, so it is written only when false or when
            // defaults are forced. An omitted true comes back as true through deserialize's
            // fallback.
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    21,
                ) || !`value`.descr
            ) {
                output.encodeBooleanElement(
                    descriptor,
                    21,
                    value.descr,
                )
            }
            // Same inverted rule for poly: a value of false is what makes the element appear in
            // output.
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    22,
                ) || !`value`.poly
            ) {
                output.encodeBooleanElement(
                    descriptor,
                    22,
                    value.poly,
                )
            }
            // Only values other than GisProvider.U are written unless defaults are forced, which
            // keeps output small for the common default.
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    23,
                ) || `value`.gisPrvr != GisProvider.U
            ) {
                output.encodeSerializableElement(
                    descriptor,
                    23,
                    lazySerializers[23]!!.value,
                    value.gisPrvr,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    24,
                ) || `value`.gisPrvrCtx != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    24,
                    String.serializer(),
                    value.gisPrvrCtx,
                )
            }
            // hasImpRem defaults to false, so this plain truth test means it is written only when
            // true.
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    25,
                ) || `value`.hasImpRem
            ) {
                output.encodeBooleanElement(
                    descriptor,
                    25,
                    value.hasImpRem,
                )
            }
            // Indices 26 to 35 are nullable Int values, each written only when non-null; 0 counts
            // as a real value and is written.
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    26,
                ) || `value`.maxAlt != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    26,
                    Int.serializer(),
                    value.maxAlt,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    27,
                ) || `value`.maxNegSlope != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    27,
                    Int.serializer(),
                    value.maxNegSlope,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    28,
                ) || `value`.maxPosSlope != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    28,
                    Int.serializer(),
                    value.maxPosSlope,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    29,
                ) || `value`.minAlt != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    29,
                    Int.serializer(),
                    value.minAlt,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    30,
                ) || `value`.negAlt != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    30,
                    Int.serializer(),
                    value.negAlt,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    31,
                ) || `value`.posAlt != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    31,
                    Int.serializer(),
                    value.posAlt,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    32,
                ) || `value`.prodX != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    32,
                    Int.serializer(),
                    value.prodX,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    33,
                ) || `value`.prvX != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    33,
                    Int.serializer(),
                    value.prvX,
                )
            }
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    34,
                ) || `value`.resLDrawStyleX != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    34,
                    Int.serializer(),
                    value.resLDrawStyleX,
                )
            }
            // The last element. Writing stops here, and the elements are closed by endStructure.
            if (output.shouldEncodeElementDefault(
                    descriptor,
                    35,
                ) || `value`.sumLDrawStyleX != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    35,
                    Int.serializer(),
                    value.sumLDrawStyleX,
                )
            }

            // Closes the structure. A format that wraps elements, such as in an object or a length
            // prefix, completes it here.
            output.endStructure(descriptor)
        }

        /**
         * Reads into local variables, records each index seen in a bit mask, and only afterwards
         * builds the object. If decoding throws partway, no HciGisRoute is created and
         * registerProperties never runs. For example, input with only dist and getPoly = false
         * sets mask0 bits 8192 (1 shl 13) and 4194304 (1 shl 22); poly becomes false and every
         * other field gets its default.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HciGisRoute {
            // All element reads go through this CompositeDecoder, and endStructure must be called
            // on it before the result is built.
            val input = decoder.beginStructure(descriptor)
            // Bit 1 shl i is set once element i, for i from 0 to 31, has been decoded. Index 31
            // uses the sign bit, written as Int.MIN_VALUE.
            var mask0 = 0
            // Holds bit i - 32 for elements 32 to 35, so only its low four bits are ever set.
            var mask1 = 0
            // Locals start at null, 0 or false only as placeholders. A field takes its local's
            // value only when its mask bit is set; otherwise the apply block assigns the declared
            // default.
            var msgL: List<Message>? = null
            var polyG: PolyGraph? = null
            var rRefL: List<Int>? = null
            var segL: List<Segment>? = null
            var aZId: String? = null
            var aZName: String? = null
            var aZUrl: String? = null
            var ctx: String? = null
            var dZId: String? = null
            var dZName: String? = null
            var dZUrl: String? = null
            var dirGeo = 0
            var dirTxt: String? = null
            var dist: Int? = null
            var durR: String? = null
            var durS: String? = null
            var durST: String? = null
            var durW2C: String? = null
            var durW2D: String? = null
            var edgeHashR: String? = null
            var edgeHashS: String? = null
            // descr and poly start as false here although their field defaults are true. This has
            // no effect on the result, because the apply block uses true whenever the bit is
            // clear.
            var descr = false
            var poly = false
            // Nullable only because no element has been read yet. The later !! depends on the mask
            // bit showing that a value was stored.
            var gisPrvr: GisProvider? = null
            var gisPrvrCtx: String? = null
            var hasImpRem = false
            var maxAlt: Int? = null
            var maxNegSlope: Int? = null
            var maxPosSlope: Int? = null
            var minAlt: Int? = null
            var negAlt: Int? = null
            var posAlt: Int? = null
            var prodX: Int? = null
            var prvX: Int? = null
            var resLDrawStyleX: Int? = null
            var sumLDrawStyleX: Int? = null
            // decodeSequentially is true only for formats that promise every element in index
            // order. All 36 elements are then read in one pass with null as the previous value,
            // and every mask bit ends up set.
            if (input.decodeSequentially()) {
                // The unchecked cast restores the element type that was lost when lazySerializers
                // typed this serializer as KSerializer<Any>.
                msgL = input.decodeSerializableElement(
                    descriptor,
                    0,
                    lazySerializers[0]!!.value,
                    null,
                ) as List<Message>
                mask0 = mask0 or 1
                polyG = input.decodeNullableSerializableElement(
                    descriptor,
                    1,
                    PolyGraph.Serializer,
                    null,
                )
                mask0 = mask0 or 2
                rRefL = input.decodeSerializableElement(
                    descriptor,
                    2,
                    lazySerializers[2]!!.value,
                    null,
                ) as List<Int>
                mask0 = mask0 or 4
                segL = input.decodeSerializableElement(
                    descriptor,
                    3,
                    lazySerializers[3]!!.value,
                    null,
                ) as List<Segment>
                mask0 = mask0 or 8
                aZId = input.decodeNullableSerializableElement(
                    descriptor,
                    4,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 16
                aZName = input.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 32
                aZUrl = input.decodeNullableSerializableElement(
                    descriptor,
                    6,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 64
                ctx = input.decodeNullableSerializableElement(
                    descriptor,
                    7,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 128
                dZId = input.decodeNullableSerializableElement(
                    descriptor,
                    8,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 256
                dZName = input.decodeNullableSerializableElement(
                    descriptor,
                    9,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 512
                dZUrl = input.decodeNullableSerializableElement(
                    descriptor,
                    10,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 1024
                dirGeo = input.decodeIntElement(
                    descriptor,
                    11,
                )
                mask0 = mask0 or 2048
                dirTxt = input.decodeNullableSerializableElement(
                    descriptor,
                    12,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 4096
                dist = input.decodeNullableSerializableElement(
                    descriptor,
                    13,
                    Int.serializer(),
                    null,
                )
                mask0 = mask0 or 8192
                durR = input.decodeNullableSerializableElement(
                    descriptor,
                    14,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 16384
                durS = input.decodeNullableSerializableElement(
                    descriptor,
                    15,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 32768
                durST = input.decodeNullableSerializableElement(
                    descriptor,
                    16,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 65536
                durW2C = input.decodeNullableSerializableElement(
                    descriptor,
                    17,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 131072
                durW2D = input.decodeNullableSerializableElement(
                    descriptor,
                    18,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 262144
                edgeHashR = input.decodeNullableSerializableElement(
                    descriptor,
                    19,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 524288
                edgeHashS = input.decodeNullableSerializableElement(
                    descriptor,
                    20,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 1048576
                descr = input.decodeBooleanElement(
                    descriptor,
                    21,
                )
                mask0 = mask0 or 2097152
                poly = input.decodeBooleanElement(
                    descriptor,
                    22,
                )
                mask0 = mask0 or 4194304
                gisPrvr = input.decodeSerializableElement(
                    descriptor,
                    23,
                    lazySerializers[23]!!.value,
                    null,
                ) as GisProvider
                mask0 = mask0 or 8388608
                gisPrvrCtx = input.decodeNullableSerializableElement(
                    descriptor,
                    24,
                    String.serializer(),
                    null,
                )
                mask0 = mask0 or 16777216
                hasImpRem = input.decodeBooleanElement(
                    descriptor,
                    25,
                )
                mask0 = mask0 or 33554432
                maxAlt = input.decodeNullableSerializableElement(
                    descriptor,
                    26,
                    Int.serializer(),
                    null,
                )
                mask0 = mask0 or 67108864
                maxNegSlope = input.decodeNullableSerializableElement(
                    descriptor,
                    27,
                    Int.serializer(),
                    null,
                )
                mask0 = mask0 or 134217728
                maxPosSlope = input.decodeNullableSerializableElement(
                    descriptor,
                    28,
                    Int.serializer(),
                    null,
                )
                mask0 = mask0 or 268435456
                minAlt = input.decodeNullableSerializableElement(
                    descriptor,
                    29,
                    Int.serializer(),
                    null,
                )
                mask0 = mask0 or 536870912
                negAlt = input.decodeNullableSerializableElement(
                    descriptor,
                    30,
                    Int.serializer(),
                    null,
                )
                mask0 = mask0 or 1073741824
                posAlt = input.decodeNullableSerializableElement(
                    descriptor,
                    31,
                    Int.serializer(),
                    null,
                )
                // Index 31 takes the sign bit of mask0, the last bit in a 32-bit Int, which is why
                // index 32 moves to mask1.
                mask0 = mask0 or Int.MIN_VALUE
                prodX = input.decodeNullableSerializableElement(
                    descriptor,
                    32,
                    Int.serializer(),
                    null,
                )
                // Bit 1 of mask1 stands for index 32, starting the second mask's count at zero
                // again.
                mask1 = mask1 or 1
                prvX = input.decodeNullableSerializableElement(
                    descriptor,
                    33,
                    Int.serializer(),
                    null,
                )
                mask1 = mask1 or 2
                resLDrawStyleX = input.decodeNullableSerializableElement(
                    descriptor,
                    34,
                    Int.serializer(),
                    null,
                )
                mask1 = mask1 or 4
                sumLDrawStyleX = input.decodeNullableSerializableElement(
                    descriptor,
                    35,
                    Int.serializer(),
                    null,
                )
                // After the sequential pass, mask0 equals -1 (all 32 bits set) and mask1 equals
                // 15, so the apply block takes every decoded local.
                mask1 = mask1 or 8
            } else {
                // Otherwise the format reports indices in whatever order the input has them until
                // it signals the end. Each case decodes its element and sets its bit, so an
                // element may be missing, out of order or repeated.
                while (true) {
                    // -1 means the structure has no more elements and ends the loop. Any other
                    // index outside 0 to 35 reaches the else branch and throws
                    // UnknownFieldException with that index.
                    val decodeIndex = input.decodeElementIndex(descriptor)
                    when (decodeIndex) {
                        -1 -> break
                        0 -> {
                            // The current local is passed as the previous value: null the first
                            // time, the earlier list if msgL appears twice. Whether a repeated
                            // element is merged with it or replaces it depends on the serializer
                            // and the format.
                            msgL = input.decodeSerializableElement(
                                descriptor,
                                0,
                                lazySerializers[0]!!.value,
                                msgL,
                            ) as List<Message>
                            mask0 = mask0 or 1
                        }

                        1 -> {
                            // polyG passes its current local as well, and an explicit null in the
                            // input still sets bit 2, so the result is null either way.
                            polyG = input.decodeNullableSerializableElement(
                                descriptor,
                                1,
                                PolyGraph.Serializer,
                                polyG,
                            )
                            mask0 = mask0 or 2
                        }

                        2 -> {
                            rRefL = input.decodeSerializableElement(
                                descriptor,
                                2,
                                lazySerializers[2]!!.value,
                                rRefL,
                            ) as List<Int>
                            mask0 = mask0 or 4
                        }

                        3 -> {
                            segL = input.decodeSerializableElement(
                                descriptor,
                                3,
                                lazySerializers[3]!!.value,
                                segL,
                            ) as List<Segment>
                            mask0 = mask0 or 8
                        }

                        4 -> {
                            aZId = input.decodeNullableSerializableElement(
                                descriptor,
                                4,
                                String.serializer(),
                                aZId,
                            )
                            mask0 = mask0 or 16
                        }

                        5 -> {
                            aZName = input.decodeNullableSerializableElement(
                                descriptor,
                                5,
                                String.serializer(),
                                aZName,
                            )
                            mask0 = mask0 or 32
                        }

                        6 -> {
                            aZUrl = input.decodeNullableSerializableElement(
                                descriptor,
                                6,
                                String.serializer(),
                                aZUrl,
                            )
                            mask0 = mask0 or 64
                        }

                        7 -> {
                            ctx = input.decodeNullableSerializableElement(
                                descriptor,
                                7,
                                String.serializer(),
                                ctx,
                            )
                            mask0 = mask0 or 128
                        }

                        8 -> {
                            dZId = input.decodeNullableSerializableElement(
                                descriptor,
                                8,
                                String.serializer(),
                                dZId,
                            )
                            mask0 = mask0 or 256
                        }

                        9 -> {
                            dZName = input.decodeNullableSerializableElement(
                                descriptor,
                                9,
                                String.serializer(),
                                dZName,
                            )
                            mask0 = mask0 or 512
                        }

                        10 -> {
                            dZUrl = input.decodeNullableSerializableElement(
                                descriptor,
                                10,
                                String.serializer(),
                                dZUrl,
                            )
                            mask0 = mask0 or 1024
                        }

                        11 -> {
                            // The primitive decode takes no previous value, so a repeated dirGeo
                            // simply overwrites the earlier one.
                            dirGeo = input.decodeIntElement(
                                descriptor,
                                11,
                            )
                            mask0 = mask0 or 2048
                        }

                        12 -> {
                            dirTxt = input.decodeNullableSerializableElement(
                                descriptor,
                                12,
                                String.serializer(),
                                dirTxt,
                            )
                            mask0 = mask0 or 4096
                        }

                        13 -> {
                            dist = input.decodeNullableSerializableElement(
                                descriptor,
                                13,
                                Int.serializer(),
                                dist,
                            )
                            mask0 = mask0 or 8192
                        }

                        14 -> {
                            durR = input.decodeNullableSerializableElement(
                                descriptor,
                                14,
                                String.serializer(),
                                durR,
                            )
                            mask0 = mask0 or 16384
                        }

                        15 -> {
                            durS = input.decodeNullableSerializableElement(
                                descriptor,
                                15,
                                String.serializer(),
                                durS,
                            )
                            mask0 = mask0 or 32768
                        }

                        16 -> {
                            durST = input.decodeNullableSerializableElement(
                                descriptor,
                                16,
                                String.serializer(),
                                durST,
                            )
                            mask0 = mask0 or 65536
                        }

                        17 -> {
                            durW2C = input.decodeNullableSerializableElement(
                                descriptor,
                                17,
                                String.serializer(),
                                durW2C,
                            )
                            mask0 = mask0 or 131072
                        }

                        18 -> {
                            durW2D = input.decodeNullableSerializableElement(
                                descriptor,
                                18,
                                String.serializer(),
                                durW2D,
                            )
                            mask0 = mask0 or 262144
                        }

                        19 -> {
                            edgeHashR = input.decodeNullableSerializableElement(
                                descriptor,
                                19,
                                String.serializer(),
                                edgeHashR,
                            )
                            mask0 = mask0 or 524288
                        }

                        20 -> {
                            edgeHashS = input.decodeNullableSerializableElement(
                                descriptor,
                                20,
                                String.serializer(),
                                edgeHashS,
                            )
                            mask0 = mask0 or 1048576
                        }

                        21 -> {
                            // Booleans are decoded the same way; the last occurrence of getDescr
                            // wins.
                            descr = input.decodeBooleanElement(
                                descriptor,
                                21,
                            )
                            mask0 = mask0 or 2097152
                        }

                        22 -> {
                            poly = input.decodeBooleanElement(
                                descriptor,
                                22,
                            )
                            mask0 = mask0 or 4194304
                        }

                        23 -> {
                            // Decoded through the lazily built GisProvider serializer and cast
                            // back from Any.
                            gisPrvr = input.decodeSerializableElement(
                                descriptor,
                                23,
                                lazySerializers[23]!!.value,
                                gisPrvr,
                            ) as GisProvider
                            mask0 = mask0 or 8388608
                        }

                        24 -> {
                            gisPrvrCtx = input.decodeNullableSerializableElement(
                                descriptor,
                                24,
                                String.serializer(),
                                gisPrvrCtx,
                            )
                            mask0 = mask0 or 16777216
                        }

                        // hasImpRem is read as a plain Boolean, so a JSON-style null for it fails
                        // in the decoder instead of falling back to false.
                        25 -> {
                            hasImpRem = input.decodeBooleanElement(
                                descriptor,
                                25,
                            )
                            mask0 = mask0 or 33554432
                        }

                        26 -> {
                            maxAlt = input.decodeNullableSerializableElement(
                                descriptor,
                                26,
                                Int.serializer(),
                                maxAlt,
                            )
                            mask0 = mask0 or 67108864
                        }

                        27 -> {
                            maxNegSlope = input.decodeNullableSerializableElement(
                                descriptor,
                                27,
                                Int.serializer(),
                                maxNegSlope,
                            )
                            mask0 = mask0 or 134217728
                        }

                        28 -> {
                            maxPosSlope = input.decodeNullableSerializableElement(
                                descriptor,
                                28,
                                Int.serializer(),
                                maxPosSlope,
                            )
                            mask0 = mask0 or 268435456
                        }

                        29 -> {
                            minAlt = input.decodeNullableSerializableElement(
                                descriptor,
                                29,
                                Int.serializer(),
                                minAlt,
                            )
                            mask0 = mask0 or 536870912
                        }

                        30 -> {
                            negAlt = input.decodeNullableSerializableElement(
                                descriptor,
                                30,
                                Int.serializer(),
                                negAlt,
                            )
                            mask0 = mask0 or 1073741824
                        }

                        31 -> {
                            posAlt = input.decodeNullableSerializableElement(
                                descriptor,
                                31,
                                Int.serializer(),
                                posAlt,
                            )
                            // Setting the sign bit makes mask0 negative; the later test masks with
                            // Int.MIN_VALUE, so the sign does not matter.
                            mask0 = mask0 or Int.MIN_VALUE
                        }

                        32 -> {
                            prodX = input.decodeNullableSerializableElement(
                                descriptor,
                                32,
                                Int.serializer(),
                                prodX,
                            )
                            // From index 32 on, the bits go into mask1.
                            mask1 = mask1 or 1
                        }

                        33 -> {
                            prvX = input.decodeNullableSerializableElement(
                                descriptor,
                                33,
                                Int.serializer(),
                                prvX,
                            )
                            mask1 = mask1 or 2
                        }

                        34 -> {
                            resLDrawStyleX = input.decodeNullableSerializableElement(
                                descriptor,
                                34,
                                Int.serializer(),
                                resLDrawStyleX,
                            )
                            mask1 = mask1 or 4
                        }

                        35 -> {
                            sumLDrawStyleX = input.decodeNullableSerializableElement(
                                descriptor,
                                35,
                                Int.serializer(),
                                sumLDrawStyleX,
                            )
                            // mask1 bit 8 marks the last element, index 35.
                            mask1 = mask1 or 8
                        }

                        else -> throw UnknownFieldException(decodeIndex)
                    }
                }
            }
            // Called before the object is built, so any error the format raises when closing the
            // structure occurs before an instance exists.
            input.endStructure(descriptor)
            // HciGisRoute(0) is the constructor that skips registerProperties. apply assigns all
            // 36 fields and then calls registerProperties once, at the very end.
            return HciGisRoute(0).apply {
                // Each if/else pair picks the declared default when the bit is clear and the
                // decoded local when it is set. For msgL the !! follows a set bit, which means the
                // non-null list decode already stored a value.
                if ((mask0 and 1) == 0) {
                    this.msgL = emptyList()
                } else {
                    this.msgL = msgL!!
                }
                // For nullable fields both branches may assign null. A bit set by an explicit null
                // in the input still yields null.
                if ((mask0 and 2) == 0) {
                    this.polyG = null
                } else {
                    this.polyG = polyG
                }
                if ((mask0 and 4) == 0) {
                    this.rRefL = emptyList()
                } else {
                    this.rRefL = rRefL!!
                }
                if ((mask0 and 8) == 0) {
                    this.segL = emptyList()
                } else {
                    this.segL = segL!!
                }
                if ((mask0 and 16) == 0) {
                    this.aZId = null
                } else {
                    this.aZId = aZId
                }
                if ((mask0 and 32) == 0) {
                    this.aZName = null
                } else {
                    this.aZName = aZName
                }
                if ((mask0 and 64) == 0) {
                    this.aZUrl = null
                } else {
                    this.aZUrl = aZUrl
                }
                if ((mask0 and 128) == 0) {
                    this.ctx = null
                } else {
                    this.ctx = ctx
                }
                if ((mask0 and 256) == 0) {
                    this.dZId = null
                } else {
                    this.dZId = dZId
                }
                if ((mask0 and 512) == 0) {
                    this.dZName = null
                } else {
                    this.dZName = dZName
                }
                if ((mask0 and 1024) == 0) {
                    this.dZUrl = null
                } else {
                    this.dZUrl = dZUrl
                }
                // A clear bit gives 0, matching the field's declared default, so an absent dirGeo
                // and a dirGeo of 0 are indistinguishable afterwards.
                if ((mask0 and 2048) == 0) {
                    this.dirGeo = 0
                } else {
                    this.dirGeo = dirGeo
                }
                if ((mask0 and 4096) == 0) {
                    this.dirTxt = null
                } else {
                    this.dirTxt = dirTxt
                }
                if ((mask0 and 8192) == 0) {
                    this.dist = null
                } else {
                    this.dist = dist
                }
                if ((mask0 and 16384) == 0) {
                    this.durR = null
                } else {
                    this.durR = durR
                }
                if ((mask0 and 32768) == 0) {
                    this.durS = null
                } else {
                    this.durS = durS
                }
                if ((mask0 and 65536) == 0) {
                    this.durST = null
                } else {
                    this.durST = durST
                }
                if ((mask0 and 131072) == 0) {
                    this.durW2C = null
                } else {
                    this.durW2C = durW2C
                }
                if ((mask0 and 262144) == 0) {
                    this.durW2D = null
                } else {
                    this.durW2D = durW2D
                }
                if ((mask0 and 524288) == 0) {
                    this.edgeHashR = null
                } else {
                    this.edgeHashR = edgeHashR
                }
                if ((mask0 and 1048576) == 0) {
                    this.edgeHashS = null
                } else {
                    this.edgeHashS = edgeHashS
                }
                // A clear bit gives true, matching the field default. The local's false reaches
                // the field only when getDescr was present in the input.
                if ((mask0 and 2097152) == 0) {
                    this.descr = true
                } else {
                    this.descr = descr
                }
                // Same rule for poly: it is false only when the input carried getPoly = false.
                if ((mask0 and 4194304) == 0) {
                    this.poly = true
                } else {
                    this.poly = poly
                }
                // The !! depends on the set bit, which means decodeSerializableElement stored a
                // GisProvider. With the bit clear, GisProvider.U is used without touching the
                // local.
                if ((mask0 and 8388608) == 0) {
                    this.gisPrvr = GisProvider.U
                } else {
                    this.gisPrvr = gisPrvr!!
                }
                if ((mask0 and 16777216) == 0) {
                    this.gisPrvrCtx = null
                } else {
                    this.gisPrvrCtx = gisPrvrCtx
                }
                // A clear bit gives false, the same default that registerProperties passes for
                // this property.
                if ((mask0 and 33554432) == 0) {
                    this.hasImpRem = false
                } else {
                    this.hasImpRem = hasImpRem
                }
                if ((mask0 and 67108864) == 0) {
                    this.maxAlt = null
                } else {
                    this.maxAlt = maxAlt
                }
                if ((mask0 and 134217728) == 0) {
                    this.maxNegSlope = null
                } else {
                    this.maxNegSlope = maxNegSlope
                }
                if ((mask0 and 268435456) == 0) {
                    this.maxPosSlope = null
                } else {
                    this.maxPosSlope = maxPosSlope
                }
                if ((mask0 and 536870912) == 0) {
                    this.minAlt = null
                } else {
                    this.minAlt = minAlt
                }
                if ((mask0 and 1073741824) == 0) {
                    this.negAlt = null
                } else {
                    this.negAlt = negAlt
                }
                // Masking with Int.MIN_VALUE isolates the sign bit set for index 31; the result is
                // non-zero only when posAlt was decoded.
                if ((mask0 and Int.MIN_VALUE) == 0) {
                    this.posAlt = null
                } else {
                    this.posAlt = posAlt
                }
                // The remaining four fields test mask1 bits 1, 2, 4 and 8 for indices 32 to 35.
                if ((mask1 and 1) == 0) {
                    this.prodX = null
                } else {
                    this.prodX = prodX
                }
                if ((mask1 and 2) == 0) {
                    this.prvX = null
                } else {
                    this.prvX = prvX
                }
                if ((mask1 and 4) == 0) {
                    this.resLDrawStyleX = null
                } else {
                    this.resLDrawStyleX = resLDrawStyleX
                }
                if ((mask1 and 8) == 0) {
                    this.sumLDrawStyleX = null
                } else {
                    this.sumLDrawStyleX = sumLDrawStyleX
                }
                // Called once per decoded instance, after the last assignment. Moving it above the
                // assignments would register properties while the fields still hold the initial
                // values that the marker constructor leaves in place.
                registerProperties()
            }
        }
    }

    /**
     * Holds the access point to the serializer and the shared lazy serializer table that
     * Serializer reads by element index.
     */
    public companion object {
        /**
         * Returns the single Serializer object under the conventional companion function name that
         * kotlinx.serialization lookups use.
         */
        public fun serializer(): KSerializer<HciGisRoute> = Serializer

        /**
         * Has 36 slots, one per element index. Only 0, 2, 3 and 23 hold values, the serializers
         * built from other types' serializers, and Serializer reads exactly those with !!.
         * PUBLICATION mode lets an initializer run on more than one thread at a time, and every
         * caller then sees the first stored result.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val lazySerializers: Array<Lazy<KSerializer<Any>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Message.serializer()) as KSerializer<Any> },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) as KSerializer<Any> },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Segment.serializer()) as KSerializer<Any> },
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
            null,
            null,
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { GisProvider.serializer() as KSerializer<Any> },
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
        )
    }
}
