/*
 * Holds a search result with twenty-five mutable fields, plus a kotlinx.serialization serializer
 * that gives each field a fixed element index from 0 to 24. The Serializer object builds its
 * descriptor from childSerializers, and serialize and deserialize both address fields by the same
 * indices, so the four places must keep one order. A field still at its initial value (null, an
 * empty list or 0) is left out when encoding unless the format asks for defaults. A field missing
 * from the input gets that same value when decoding. The no-argument constructor and deserialize
 * both register seven Analytics callbacks for the object; the Int constructor skips them so
 * deserialize can register them once every field is set.
 */
package talnolor

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlin.LazyThreadSafetyMode

/**
 * Routes serialization of this class to the Serializer object below. Adding, removing or
 * reordering a field therefore means editing the descriptor, childSerializers, lazySerializers,
 * serialize and deserialize together.
 */
@kotlinx.serialization.Serializable(with = BestPriceSearchResult.Serializer::class)
class BestPriceSearchResult : HciBaseResult {
    /**
     * Element 0. Null is the initial value, the value serialize skips when defaults are off, and
     * the value deserialize assigns when the element is absent.
     */
    var common: CommonData? = null

    var ecoParams: EcoParams? = null

    var outConGrpSettings: ConnectionGroupData? = null

    /**
     * Element 3. Each list field starts empty, is omitted from output while empty (unless defaults
     * are encoded) and comes back empty when absent from input, so an empty list and a missing
     * element cannot be told apart after a round trip.
     */
    var outConL: List<Connection> = emptyList()

    /**
     * Element 4. OutDaySegLVersionCallback is registered with an empty PriceState list as its
     * default value, which matches this initial value.
     */
    var outDaySegL: List<PriceState> = emptyList()

    var outGlobMsgL: List<Message> = emptyList()

    var resultStatus: ResultStatus? = null

    var retConGrpSettings: ConnectionGroupData? = null

    var retConL: List<Connection> = emptyList()

    /**
     * Element 9. Registered through RetDaySegLVersionCallback with the same default and labels as
     * outDaySegL.
     */
    var retDaySegL: List<PriceState> = emptyList()

    var retGlobMsgL: List<Message> = emptyList()

    /**
     * Element 11. It is the only field registered through registerNullableVersions, which is
     * passed no default value, only the labels.
     */
    var sotCtxt: ResultDetail? = null

    /**
     * Element 12. It is the only list of plain strings, encoded with
     * ListSerializer(String.serializer()) from slot 12 of lazySerializers.
     */
    var techMsgL: List<String> = emptyList()

    var trfRes: TrfResult? = null

    /**
     * Element 14. For the Int fields, 0 is both the initial value and the fallback for an absent
     * element, so an explicit 0 in the input and a missing element give the same object.
     */
    var bfATS = 0

    var bfIOSTS = 0

    var fpB: String? = null

    var fpE: String? = null

    var outCtxScrB: String? = null

    var outCtxScrF: String? = null

    /**
     * Element 20. Registered with default 0 through OutTbpStateVersionCallback, whose label list
     * is shorter than the one for bfATS.
     */
    var outTbpState = 0

    var planrtTS: String? = null

    var retCtxScrB: String? = null

    var retCtxScrF: String? = null

    /**
     * Element 24, the highest index. Its presence bit in deserialize is 16777216, which is 1 shl
     * 24.
     */
    var retTbpState = 0

    /**
     * Registers seven version callbacks, each bound to this instance. deserialize repeats every
     * one of these calls on the object it builds, so each label list here must stay identical to
     * its counterpart there.
     */
    constructor() : super() {
        // Passes an empty PriceState list as the default, followed by ten labels running from
        // DB.R20.08.a to DB.R22.08.a.
        Analytics.registerVersions(OutDaySegLVersionCallback(this),
                emptyList<PriceState>(), "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b",
                "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // Same default and the same ten labels as the outDaySegL registration above, bound to
        // RetDaySegLVersionCallback.
        Analytics.registerVersions(RetDaySegLVersionCallback(this),
                emptyList<PriceState>(), "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b",
                "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // No default argument here, unlike the registerVersions calls. The label list runs through
        // DB.R22.08.a and then continues with the DB.VD entries.
        Analytics.registerNullableVersions(SotCtxtVersionCallback(this), "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
                "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a",
                "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a",
                "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
                "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a",
                "DB.R22.04.a", "DB.R22.08.a", "DB.VD.2", "DB.VD.3", "DB.VD.4", "DB.VD.5",
                "DB.VD.6", "DB.VD.7", "DB.VD.8", "DB.VD.9", "DB.VD.10", "DB.VD.11")
        // Passes 0, the initial value of bfATS, as the default. The labels are the sotCtxt list
        // without its DB.VD entries.
        Analytics.registerVersions(BfATSVersionCallback(this), 0, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
                "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a",
                "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a",
                "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
                "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a",
                "DB.R22.04.a", "DB.R22.08.a")
        // Same default and labels as the bfATS registration, bound to BfIOSTSVersionCallback.
        Analytics.registerVersions(BfIOSTSVersionCallback(this), 0, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
                "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a",
                "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a",
                "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
                "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a",
                "DB.R22.04.a", "DB.R22.08.a")
        // Its labels start at DB.R20.08.b, one later than the day-segment registrations, and end
        // at DB.R22.08.a.
        Analytics.registerVersions(OutTbpStateVersionCallback(this), 0, "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a",
                "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // Mirrors the outTbpState registration for retTbpState, with the same default of 0 and the
        // same nine labels.
        Analytics.registerVersions(RetTbpStateVersionCallback(this), 0, "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a",
                "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    }

    // Skips the version registrations; the deserializer does them after all fields are read.
    constructor(marker: Int) : super(0)

    /**
     * Keeps the list serializers where the Serializer object and deserialize can reach them
     * without an instance.
     */
    companion object {
        // Slots are addressed by element index. Only list elements 3, 4, 5, 8, 9, 10 and 12 have a
        // lazy entry; every other slot is null. childSerializers, serialize and deserialize read
        // these slots with !!, so moving a list field to a new index without moving its slot here
        // throws a NullPointerException. PUBLICATION mode lets concurrent first readers each build
        // a ListSerializer, but only one instance is kept and returned afterwards.
        internal val lazySerializers: Array<Lazy<KSerializer<*>>?> = arrayOf<Lazy<KSerializer<*>>?>(null, null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Connection.Serializer) }
                , lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PriceState.Serializer) }, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Message.Serializer) }, null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Connection.Serializer) }
                , lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PriceState.Serializer) }, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Message.Serializer) }, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) }, null, null
                , null, null, null, null, null, null, null, null, null, null, null)
    }

    /**
     * Implements GeneratedSerializer, which sits behind the InternalSerializationApi opt-in.
     * Besides serialize and deserialize, it exposes childSerializers so formats can inspect each
     * element's serializer.
     */
    @OptIn(InternalSerializationApi::class)
    object Serializer : GeneratedSerializer<BestPriceSearchResult> {
        /**
         * Assigned exactly once in init. It is read by every serialize and deserialize call for
         * element names and indices.
         */
        override val descriptor: SerialDescriptor

        init {
            // Forces the lazy list serializers in lazySerializers while the object is being
            // initialised. Each Lazy then returns the same instance to later callers.
            val elementSerializers = childSerializers()
            // The serial name is independent of the Kotlin class name. Formats that record type
            // names write this string, and renaming either one leaves the other unchanged.
            descriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_BestPriceSearch") {
                // The order of these element calls fixes the indices 0 to 24 that serialize and
                // deserialize use. Every element is optional, so input missing any field still
                // decodes; deserialize then supplies the initial value for it.
                element("common", elementSerializers[0].descriptor, isOptional = true)
                element("ecoParams", elementSerializers[1].descriptor, isOptional = true)
                element("outConGrpSettings", elementSerializers[2].descriptor, isOptional = true)
                element("outConL", elementSerializers[3].descriptor, isOptional = true)
                element("outDaySegL", elementSerializers[4].descriptor, isOptional = true)
                element("outGlobMsgL", elementSerializers[5].descriptor, isOptional = true)
                element("resultStatus", elementSerializers[6].descriptor, isOptional = true)
                element("retConGrpSettings", elementSerializers[7].descriptor, isOptional = true)
                element("retConL", elementSerializers[8].descriptor, isOptional = true)
                element("retDaySegL", elementSerializers[9].descriptor, isOptional = true)
                element("retGlobMsgL", elementSerializers[10].descriptor, isOptional = true)
                element("sotCtxt", elementSerializers[11].descriptor, isOptional = true)
                element("techMsgL", elementSerializers[12].descriptor, isOptional = true)
                element("trfRes", elementSerializers[13].descriptor, isOptional = true)
                // bfATS and the other Int elements use Int.serializer() and are written with
                // encodeIntElement, so they can never hold null.
                element("bfATS", elementSerializers[14].descriptor, isOptional = true)
                element("bfIOSTS", elementSerializers[15].descriptor, isOptional = true)
                element("fpB", elementSerializers[16].descriptor, isOptional = true)
                element("fpE", elementSerializers[17].descriptor, isOptional = true)
                element("outCtxScrB", elementSerializers[18].descriptor, isOptional = true)
                element("outCtxScrF", elementSerializers[19].descriptor, isOptional = true)
                element("outTbpState", elementSerializers[20].descriptor, isOptional = true)
                element("planrtTS", elementSerializers[21].descriptor, isOptional = true)
                element("retCtxScrB", elementSerializers[22].descriptor, isOptional = true)
                element("retCtxScrF", elementSerializers[23].descriptor, isOptional = true)
                // Last element, index 24. Its descriptor comes from position 24 of
                // childSerializers.
                element("retTbpState", elementSerializers[24].descriptor, isOptional = true)
            }
        }

        /**
         * Position i must hold the serializer for element i. Reference and String fields get
         * nullable serializers, lists come from lazySerializers, and Int fields use
         * Int.serializer(). Example: position 11 is ResultDetail.Serializer.nullable, which
         * matches sotCtxt at element 11.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(CommonData.Serializer.nullable, EcoParams.Serializer.nullable, ConnectionGroupData.Serializer.nullable, lazySerializers[3]?.value!!,
                    lazySerializers[4]?.value!!, lazySerializers[5]?.value!!, ResultStatus.Serializer.nullable, ConnectionGroupData.Serializer.nullable, lazySerializers[8]?.value!!,
                    lazySerializers[9]?.value!!, lazySerializers[10]?.value!!, ResultDetail.Serializer.nullable, lazySerializers[12]?.value!!, TrfResult.Serializer.nullable, Int.serializer(), Int.serializer()
                    , String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer())
        }

        /**
         * Writes elements in index order, each under one rule: when the format does not ask for
         * defaults, a value equal to its initial value is left out. Example: with defaults off, a
         * result whose only changed field is bfATS = 3 is written as a structure holding the
         * single element bfATS.
         */
        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, `value`: BestPriceSearchResult) {
            val result = value
            val c: CompositeEncoder = encoder.beginStructure(descriptor)
            // With defaults off, a null field is skipped. With defaults on, it is written, null
            // included, through encodeNullableSerializableElement.
            if (!c.shouldEncodeElementDefault(descriptor, 0) && null === result.common) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 0, CommonData.Serializer, result.common)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 1) && null === result.ecoParams) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 1, EcoParams.Serializer, result.ecoParams)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 2) && null === result.outConGrpSettings) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 2, ConnectionGroupData.Serializer, result.outConGrpSettings)
            }
            // The check uses list equality, so any empty list counts as the default, not only the
            // emptyList instance. defList is true when the list has at least one element, and only
            // then is it written.
            if (!c.shouldEncodeElementDefault(descriptor, 3)) {
                val default3: List<Connection> = emptyList<Connection>()
                val defList = result.outConL != default3
                if (defList) {
                    // The unchecked cast relies on slot 3 holding the List<Connection> serializer.
                    // A mismatched slot would fail only when the elements are encoded.
                    c.encodeSerializableElement(descriptor, 3, lazySerializers[3]?.value!! as KSerializer<List<Connection>>, result.outConL)
                }
            } else {
                c.encodeSerializableElement(descriptor, 3, lazySerializers[3]?.value!! as KSerializer<List<Connection>>, result.outConL)
            }
            // Same pattern for outDaySegL at index 4. The local named default3 is reused by each
            // block and is always just the empty list of that block's element type.
            if (!c.shouldEncodeElementDefault(descriptor, 4)) {
                val default3: List<PriceState> = emptyList<PriceState>()
                val defList = result.outDaySegL != default3
                if (defList) {
                    c.encodeSerializableElement(descriptor, 4, lazySerializers[4]?.value!! as KSerializer<List<PriceState>>, result.outDaySegL)
                }
            } else {
                c.encodeSerializableElement(descriptor, 4, lazySerializers[4]?.value!! as KSerializer<List<PriceState>>, result.outDaySegL)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 5)) {
                val default3: List<Message> = emptyList<Message>()
                val defList = result.outGlobMsgL != default3
                if (defList) {
                    c.encodeSerializableElement(descriptor, 5, lazySerializers[5]?.value!! as KSerializer<List<Message>>, result.outGlobMsgL)
                }
            } else {
                c.encodeSerializableElement(descriptor, 5, lazySerializers[5]?.value!! as KSerializer<List<Message>>, result.outGlobMsgL)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 6) && null === result.resultStatus) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 6, ResultStatus.Serializer, result.resultStatus)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 7) && null === result.retConGrpSettings) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 7, ConnectionGroupData.Serializer, result.retConGrpSettings)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 8)) {
                val default3: List<Connection> = emptyList<Connection>()
                val defList = result.retConL != default3
                if (defList) {
                    c.encodeSerializableElement(descriptor, 8, lazySerializers[8]?.value!! as KSerializer<List<Connection>>, result.retConL)
                }
            } else {
                c.encodeSerializableElement(descriptor, 8, lazySerializers[8]?.value!! as KSerializer<List<Connection>>, result.retConL)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 9)) {
                val default3: List<PriceState> = emptyList<PriceState>()
                val defList = result.retDaySegL != default3
                if (defList) {
                    c.encodeSerializableElement(descriptor, 9, lazySerializers[9]?.value!! as KSerializer<List<PriceState>>, result.retDaySegL)
                }
            } else {
                c.encodeSerializableElement(descriptor, 9, lazySerializers[9]?.value!! as KSerializer<List<PriceState>>, result.retDaySegL)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 10)) {
                val default3: List<Message> = emptyList<Message>()
                val defList = result.retGlobMsgL != default3
                if (defList) {
                    c.encodeSerializableElement(descriptor, 10, lazySerializers[10]?.value!! as KSerializer<List<Message>>, result.retGlobMsgL)
                }
            } else {
                c.encodeSerializableElement(descriptor, 10, lazySerializers[10]?.value!! as KSerializer<List<Message>>, result.retGlobMsgL)
            }
            // sotCtxt follows the nullable rule, so it is skipped with defaults off when null,
            // like the other reference fields.
            if (!c.shouldEncodeElementDefault(descriptor, 11) && null === result.sotCtxt) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 11, ResultDetail.Serializer, result.sotCtxt)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 12)) {
                val default3: List<String> = emptyList<String>()
                val defList = result.techMsgL != default3
                if (defList) {
                    c.encodeSerializableElement(descriptor, 12, lazySerializers[12]?.value!! as KSerializer<List<String>>, result.techMsgL)
                }
            } else {
                c.encodeSerializableElement(descriptor, 12, lazySerializers[12]?.value!! as KSerializer<List<String>>, result.techMsgL)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 13) && null === result.trfRes) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 13, TrfResult.Serializer, result.trfRes)
            }
            // An Int field is skipped only when it equals 0 exactly. Negative values and any other
            // non-zero value are always written.
            if (!c.shouldEncodeElementDefault(descriptor, 14)) {
                val default3 = 0
                val defList = result.bfATS != default3
                if (defList) {
                    c.encodeIntElement(descriptor, 14, result.bfATS)
                }
            } else {
                c.encodeIntElement(descriptor, 14, result.bfATS)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 15)) {
                val default3 = 0
                val defList = result.bfIOSTS != default3
                if (defList) {
                    c.encodeIntElement(descriptor, 15, result.bfIOSTS)
                }
            } else {
                c.encodeIntElement(descriptor, 15, result.bfIOSTS)
            }
            // The String fields from here on are nullable and use String.serializer() directly;
            // encodeNullableSerializableElement handles the null case.
            if (!c.shouldEncodeElementDefault(descriptor, 16) && null === result.fpB) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 16, String.serializer(), result.fpB)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 17) && null === result.fpE) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 17, String.serializer(), result.fpE)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 18) && null === result.outCtxScrB) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 18, String.serializer(), result.outCtxScrB)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 19) && null === result.outCtxScrF) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 19, String.serializer(), result.outCtxScrF)
            }
            // outTbpState follows the same rule as bfATS: it is omitted only when it is 0 and
            // defaults are off.
            if (!c.shouldEncodeElementDefault(descriptor, 20)) {
                val default3 = 0
                val defList = result.outTbpState != default3
                if (defList) {
                    c.encodeIntElement(descriptor, 20, result.outTbpState)
                }
            } else {
                c.encodeIntElement(descriptor, 20, result.outTbpState)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 21) && null === result.planrtTS) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 21, String.serializer(), result.planrtTS)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 22) && null === result.retCtxScrB) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 22, String.serializer(), result.retCtxScrB)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 23) && null === result.retCtxScrF) {
                //skip
            } else {
                c.encodeNullableSerializableElement(descriptor, 23, String.serializer(), result.retCtxScrF)
            }
            if (!c.shouldEncodeElementDefault(descriptor, 24)) {
                val default3 = 0
                val defList = result.retTbpState != default3
                if (defList) {
                    c.encodeIntElement(descriptor, 24, result.retTbpState)
                }
            } else {
                c.encodeIntElement(descriptor, 24, result.retTbpState)
            }
            // Closes the structure opened by beginStructure. No element may be written after this
            // call.
            c.endStructure(descriptor)
        }

        /**
         * Decodes each element into a local and records its presence in bitMask0 at bit 1 shl
         * index. It then builds the object with the marker constructor, copies each local or its
         * default into the fields, and registers the version callbacks last.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): BestPriceSearchResult {
            // A single Int holds one presence bit for each of the 25 elements, bits 0 to 24. An
            // Int has room for at most 32 such bits.
            var bitMask0 = 0
            var common: CommonData? = null
            var ecoParams: EcoParams? = null
            var outConGrpSettings: ConnectionGroupData? = null
            // The list locals start as null, unlike the fields. The final assignment therefore
            // falls back to an empty list whenever a list was not read.
            var outConL: List<Connection>? = null
            var outDaySegL: List<PriceState>? = null
            var outGlobMsgL: List<Message>? = null
            var resultStatus: ResultStatus? = null
            var retConGrpSettings: ConnectionGroupData? = null
            var retConL: List<Connection>? = null
            var retDaySegL: List<PriceState>? = null
            var retGlobMsgL: List<Message>? = null
            var sotCtxt: ResultDetail? = null
            var techMsgL: List<String>? = null
            var trfRes: TrfResult? = null
            // The Int locals start at 0, so an absent Int element ends up as 0 even without the
            // presence check.
            var bfATS = 0
            var bfIOSTS = 0
            var fpB: String? = null
            var fpE: String? = null
            var outCtxScrB: String? = null
            var outCtxScrF: String? = null
            var outTbpState = 0
            var planrtTS: String? = null
            var retCtxScrB: String? = null
            var retCtxScrF: String? = null
            var retTbpState = 0
            // Every path through the code below must reach endStructure on this decoder before the
            // object is built.
            val d: CompositeDecoder = decoder.beginStructure(descriptor)
            // A local alias of lazySerializers. The slots read from it must use the same indices
            // as the encoding side.
            val serializers: Array<Lazy<KSerializer<*>>?> = lazySerializers
            // When the format reports sequential decoding, every element arrives in index order.
            // All 25 are therefore read and all bits are set, ending with bitMask0 equal to
            // 33554431.
            if (d.decodeSequentially()) {
                // The current local, initially null, is passed as the previous value. The
                // element's return value replaces it.
                common = d.decodeNullableSerializableElement(descriptor, 0, CommonData.Serializer, common)
                bitMask0 = 1 or bitMask0
                ecoParams = d.decodeNullableSerializableElement(descriptor, 1, EcoParams.Serializer, ecoParams)
                bitMask0 = 2 or bitMask0
                outConGrpSettings = d.decodeNullableSerializableElement(descriptor, 2, ConnectionGroupData.Serializer, outConGrpSettings)
                bitMask0 = 4 or bitMask0
                outConL = d.decodeSerializableElement(descriptor, 3, serializers[3]?.value!! as KSerializer<List<Connection>>, outConL)
                bitMask0 = 8 or bitMask0
                outDaySegL = d.decodeSerializableElement(descriptor, 4, serializers[4]?.value!! as KSerializer<List<PriceState>>, outDaySegL)
                bitMask0 = 16 or bitMask0
                outGlobMsgL = d.decodeSerializableElement(descriptor, 5, serializers[5]?.value!! as KSerializer<List<Message>>, outGlobMsgL)
                bitMask0 = 32 or bitMask0
                resultStatus = d.decodeNullableSerializableElement(descriptor, 6, ResultStatus.Serializer, resultStatus)
                bitMask0 = 64 or bitMask0
                retConGrpSettings = d.decodeNullableSerializableElement(descriptor, 7, ConnectionGroupData.Serializer, retConGrpSettings)
                bitMask0 = 128 or bitMask0
                retConL = d.decodeSerializableElement(descriptor, 8, serializers[8]?.value!! as KSerializer<List<Connection>>, retConL)
                bitMask0 = 256 or bitMask0
                retDaySegL = d.decodeSerializableElement(descriptor, 9, serializers[9]?.value!! as KSerializer<List<PriceState>>, retDaySegL)
                bitMask0 = 512 or bitMask0
                retGlobMsgL = d.decodeSerializableElement(descriptor, 10, serializers[10]?.value!! as KSerializer<List<Message>>, retGlobMsgL)
                bitMask0 = 1024 or bitMask0
                sotCtxt = d.decodeNullableSerializableElement(descriptor, 11, ResultDetail.Serializer, sotCtxt)
                bitMask0 = 2048 or bitMask0
                techMsgL = d.decodeSerializableElement(descriptor, 12, serializers[12]?.value!! as KSerializer<List<String>>, techMsgL)
                bitMask0 = 4096 or bitMask0
                trfRes = d.decodeNullableSerializableElement(descriptor, 13, TrfResult.Serializer, trfRes)
                bitMask0 = 8192 or bitMask0
                // Int elements are read with decodeIntElement, which takes no previous value.
                bfATS = d.decodeIntElement(descriptor, 14)
                bitMask0 = 16384 or bitMask0
                bfIOSTS = d.decodeIntElement(descriptor, 15)
                bitMask0 = 32768 or bitMask0
                fpB = d.decodeNullableSerializableElement(descriptor, 16, String.serializer(), fpB)
                bitMask0 = 65536 or bitMask0
                fpE = d.decodeNullableSerializableElement(descriptor, 17, String.serializer(), fpE)
                bitMask0 = 131072 or bitMask0
                outCtxScrB = d.decodeNullableSerializableElement(descriptor, 18, String.serializer(), outCtxScrB)
                bitMask0 = 262144 or bitMask0
                outCtxScrF = d.decodeNullableSerializableElement(descriptor, 19, String.serializer(), outCtxScrF)
                bitMask0 = 524288 or bitMask0
                outTbpState = d.decodeIntElement(descriptor, 20)
                bitMask0 = 1048576 or bitMask0
                planrtTS = d.decodeNullableSerializableElement(descriptor, 21, String.serializer(), planrtTS)
                bitMask0 = 2097152 or bitMask0
                retCtxScrB = d.decodeNullableSerializableElement(descriptor, 22, String.serializer(), retCtxScrB)
                bitMask0 = 4194304 or bitMask0
                retCtxScrF = d.decodeNullableSerializableElement(descriptor, 23, String.serializer(), retCtxScrF)
                bitMask0 = 8388608 or bitMask0
                retTbpState = d.decodeIntElement(descriptor, 24)
                bitMask0 = 16777216 or bitMask0
            } else {
                // Otherwise the format reports indices in any order until DECODE_DONE. An index
                // that repeats is decoded again with the earlier value passed in, and the newer
                // result replaces it; its bit is simply set again.
                var flag = true
                while (flag) {
                    val element = d.decodeElementIndex(descriptor)
                    // Any index other than DECODE_DONE or 0 to 24 throws UnknownFieldException and
                    // aborts decoding, and no object is returned.
                    when (element) {
                        CompositeDecoder.DECODE_DONE -> flag = false
                        0 -> {
                            common = d.decodeNullableSerializableElement(descriptor, 0, CommonData.Serializer, common)
                            bitMask0 = 1 or bitMask0
                        }
                        1 -> {
                            ecoParams = d.decodeNullableSerializableElement(descriptor, 1, EcoParams.Serializer, ecoParams)
                            bitMask0 = 2 or bitMask0
                        }
                        2 -> {
                            outConGrpSettings = d.decodeNullableSerializableElement(descriptor, 2, ConnectionGroupData.Serializer, outConGrpSettings)
                            bitMask0 = 4 or bitMask0
                        }
                        3 -> {
                            // Same slot and cast as on the encoding side. A List<Connection>
                            // serializer must sit at index 3.
                            outConL = d.decodeSerializableElement(descriptor, 3, serializers[3]?.value!! as KSerializer<List<Connection>>, outConL)
                            bitMask0 = 8 or bitMask0
                        }
                        4 -> {
                            outDaySegL = d.decodeSerializableElement(descriptor, 4, serializers[4]?.value!! as KSerializer<List<PriceState>>, outDaySegL)
                            bitMask0 = 16 or bitMask0
                        }
                        5 -> {
                            outGlobMsgL = d.decodeSerializableElement(descriptor, 5, serializers[5]?.value!! as KSerializer<List<Message>>, outGlobMsgL)
                            bitMask0 = 32 or bitMask0
                        }
                        6 -> {
                            resultStatus = d.decodeNullableSerializableElement(descriptor, 6, ResultStatus.Serializer, resultStatus)
                            bitMask0 = 64 or bitMask0
                        }
                        7 -> {
                            retConGrpSettings = d.decodeNullableSerializableElement(descriptor, 7, ConnectionGroupData.Serializer, retConGrpSettings)
                            bitMask0 = 128 or bitMask0
                        }
                        8 -> {
                            retConL = d.decodeSerializableElement(descriptor, 8, serializers[8]?.value!! as KSerializer<List<Connection>>, retConL)
                            bitMask0 = 256 or bitMask0
                        }
                        9 -> {
                            retDaySegL = d.decodeSerializableElement(descriptor, 9, serializers[9]?.value!! as KSerializer<List<PriceState>>, retDaySegL)
                            bitMask0 = 512 or bitMask0
                        }
                        10 -> {
                            retGlobMsgL = d.decodeSerializableElement(descriptor, 10, serializers[10]?.value!! as KSerializer<List<Message>>, retGlobMsgL)
                            bitMask0 = 1024 or bitMask0
                        }
                        11 -> {
                            sotCtxt = d.decodeNullableSerializableElement(descriptor, 11, ResultDetail.Serializer, sotCtxt)
                            bitMask0 = 2048 or bitMask0
                        }
                        12 -> {
                            techMsgL = d.decodeSerializableElement(descriptor, 12, serializers[12]?.value!! as KSerializer<List<String>>, techMsgL)
                            bitMask0 = 4096 or bitMask0
                        }
                        13 -> {
                            trfRes = d.decodeNullableSerializableElement(descriptor, 13, TrfResult.Serializer, trfRes)
                            bitMask0 = 8192 or bitMask0
                        }
                        14 -> {
                            // Example: if only bfATS = 7 arrives, this branch runs once, bitMask0
                            // becomes 16384 and every other field takes its initial value below.
                            bfATS = d.decodeIntElement(descriptor, 14)
                            bitMask0 = 16384 or bitMask0
                        }
                        15 -> {
                            bfIOSTS = d.decodeIntElement(descriptor, 15)
                            bitMask0 = 32768 or bitMask0
                        }
                        16 -> {
                            fpB = d.decodeNullableSerializableElement(descriptor, 16, String.serializer(), fpB)
                            bitMask0 = 65536 or bitMask0
                        }
                        17 -> {
                            fpE = d.decodeNullableSerializableElement(descriptor, 17, String.serializer(), fpE)
                            bitMask0 = 131072 or bitMask0
                        }
                        18 -> {
                            outCtxScrB = d.decodeNullableSerializableElement(descriptor, 18, String.serializer(), outCtxScrB)
                            bitMask0 = 262144 or bitMask0
                        }
                        19 -> {
                            outCtxScrF = d.decodeNullableSerializableElement(descriptor, 19, String.serializer(), outCtxScrF)
                            bitMask0 = 524288 or bitMask0
                        }
                        20 -> {
                            outTbpState = d.decodeIntElement(descriptor, 20)
                            bitMask0 = 1048576 or bitMask0
                        }
                        21 -> {
                            planrtTS = d.decodeNullableSerializableElement(descriptor, 21, String.serializer(), planrtTS)
                            bitMask0 = 2097152 or bitMask0
                        }
                        22 -> {
                            retCtxScrB = d.decodeNullableSerializableElement(descriptor, 22, String.serializer(), retCtxScrB)
                            bitMask0 = 4194304 or bitMask0
                        }
                        23 -> {
                            retCtxScrF = d.decodeNullableSerializableElement(descriptor, 23, String.serializer(), retCtxScrF)
                            bitMask0 = 8388608 or bitMask0
                        }
                        24 -> {
                            // This branch sets the highest bit used, 16777216, which is 1 shl 24.
                            retTbpState = d.decodeIntElement(descriptor, 24)
                            bitMask0 = 16777216 or bitMask0
                        }
                        else -> throw UnknownFieldException(element)
                    }
                }
            }
            // Ends the structure before any field is assigned, so a format error raised here
            // leaves no partly built object behind.
            d.endStructure(descriptor)
            // The marker constructor registers no callbacks, so the seven registrations below
            // happen once, on an object whose fields are already assigned.
            val result: BestPriceSearchResult = BestPriceSearchResult(0)
            // A clear bit 1 means common was absent. Both an absent element and an explicit null
            // give null.
            result.common = if (bitMask0 and 1 == 0) null else common
            result.ecoParams = if (bitMask0 and 2 == 0) null else ecoParams
            result.outConGrpSettings = if (bitMask0 and 4 == 0) null else outConGrpSettings
            var massetter: List<Connection>
            val default: List<Connection> = emptyList<Connection>()
            // Example: if outConL never appeared, bit 8 is clear and the field gets an empty list.
            // If it appeared, the decoded list is kept, and the elvis operator only covers the
            // local's nullable type.
            massetter = if (bitMask0 and 8 == 0) default else outConL ?: default;
            result.outConL = massetter
            var massetter1: List<PriceState>
            val default1: List<PriceState> = emptyList<PriceState>()
            massetter1 = if (bitMask0 and 16 == 0) default1 else outDaySegL ?: default1;
            result.outDaySegL = massetter1
            var massetter2: List<Message>
            val default2: List<Message> = emptyList<Message>()
            massetter2 = if (bitMask0 and 32 == 0) default2 else outGlobMsgL ?: default2;
            result.outGlobMsgL = massetter2
            // Bit 64, which is 1 shl 6, marks resultStatus, matching its element index 6 in the
            // descriptor.
            result.resultStatus = if (bitMask0 and 64 == 0) null else resultStatus
            result.retConGrpSettings = if (bitMask0 and 128 == 0) null else retConGrpSettings
            var massetter3: List<Connection>
            val default3: List<Connection> = emptyList<Connection>()
            massetter3 = if (bitMask0 and 256 == 0) default3 else retConL ?: default3;
            result.retConL = massetter3
            var massetter4: List<PriceState>
            val default4: List<PriceState> = emptyList<PriceState>()
            massetter4 = if (bitMask0 and 512 == 0) default4 else retDaySegL ?: default4;
            result.retDaySegL = massetter4
            var massetter5: List<Message>
            val default5: List<Message> = emptyList<Message>()
            massetter5 = if (bitMask0 and 1024 == 0) default5 else retGlobMsgL ?: default5;
            result.retGlobMsgL = massetter5
            result.sotCtxt = if (bitMask0 and 2048 == 0) null else sotCtxt
            var massetter6: List<String>
            val default6: List<String> = emptyList<String>()
            massetter6 = if (bitMask0 and 4096 == 0) default6 else techMsgL ?: default6;
            result.techMsgL = massetter6
            result.trfRes = if (bitMask0 and 8192 == 0) null else trfRes
            var massetter7: Int
            val default7 = 0
            // bfATS uses bit 16384, which is 1 shl 14. When the bit is clear, the field becomes 0.
            massetter7 = if (bitMask0 and 16384 == 0) default7 else bfATS;
            result.bfATS = massetter7
            var massetter8: Int
            val default8 = 0
            massetter8 = if (bitMask0 and 32768 == 0) default8 else bfIOSTS;
            result.bfIOSTS = massetter8
            // The String fields use bits 65536 through 524288 for elements 16 to 19. A clear bit
            // or an explicit null both give null.
            result.fpB = if (bitMask0 and 65536 == 0) null else fpB
            result.fpE = if (bitMask0 and 131072 == 0) null else fpE
            result.outCtxScrB = if (bitMask0 and 262144 == 0) null else outCtxScrB
            result.outCtxScrF = if (bitMask0 and 524288 == 0) null else outCtxScrF
            var massetter9: Int
            val default9 = 0
            massetter9 = if (bitMask0 and 1048576 == 0) default9 else outTbpState;
            result.outTbpState = massetter9
            result.planrtTS = if (bitMask0 and 2097152 == 0) null else planrtTS
            result.retCtxScrB = if (bitMask0 and 4194304 == 0) null else retCtxScrB
            result.retCtxScrF = if (bitMask0 and 8388608 == 0) null else retCtxScrF
            var massetter10: Int
            val default10 = 0
            // 16777216 is 1 shl 24, the bit for retTbpState at element 24.
            massetter10 = if (bitMask0 and 16777216 == 0) default10 else retTbpState;
            result.retTbpState = massetter10
            // These seven registrations mirror the no-argument constructor, with the decoded
            // object in place of this. The order and the label lists must stay identical in both
            // places.
            Analytics.registerVersions(OutDaySegLVersionCallback(result),
                    emptyList<PriceState>(), "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b",
                    "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
            Analytics.registerVersions(RetDaySegLVersionCallback(result),
                    emptyList<PriceState>(), "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b",
                    "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
            // sotCtxt again goes through registerNullableVersions with the longer label list that
            // includes the DB.VD entries.
            Analytics.registerNullableVersions(SotCtxtVersionCallback(result), "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
                    "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a",
                    "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a",
                    "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
                    "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a",
                    "DB.R22.04.a", "DB.R22.08.a", "DB.VD.2", "DB.VD.3", "DB.VD.4", "DB.VD.5",
                    "DB.VD.6", "DB.VD.7", "DB.VD.8", "DB.VD.9", "DB.VD.10", "DB.VD.11")
            Analytics.registerVersions(BfATSVersionCallback(result), 0, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
                    "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a",
                    "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a",
                    "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
                    "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a",
                    "DB.R22.04.a", "DB.R22.08.a")
            Analytics.registerVersions(BfIOSTSVersionCallback(result), 0, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
                    "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a",
                    "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a",
                    "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
                    "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a",
                    "DB.R22.04.a", "DB.R22.08.a")
            // The two tbpState registrations use the nine labels starting at DB.R20.08.b, as in
            // the constructor.
            Analytics.registerVersions(OutTbpStateVersionCallback(result), 0, "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a",
                    "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
            Analytics.registerVersions(RetTbpStateVersionCallback(result), 0, "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a",
                    "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
            // The returned object has every field set and all seven callbacks registered, the same
            // state the no-argument constructor leaves followed by field assignments.
            return result
        }
    }
}
