/*
 * Holds a request's options as mutable properties with defaults and converts them to and from any
 * kotlinx.serialization format through SearchOnTripRequestSerializer, whose descriptor lists 58
 * optional elements under one serial name. Encoding writes an element only when it differs from
 * its default or the format asks for defaults. Decoding records which elements arrived in a 64-bit
 * mask and fills every absent one with that same default. The element index ties four places
 * together: the descriptor, childSerializers, serialize, and the bit position in deserialize, so
 * all four must change in step. Each instance calls registerVersionedProperties once: from init
 * when built by callers, or after field assignment when built by the deserializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package talnolor

import kotlin.LazyThreadSafetyMode
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import haf.LocationItem

/**
 * Every property is a public var with an initializer, declared in the same order as descriptor
 * elements 0 to 57. The private constructor's flag only decides whether init registers the
 * versioned properties. Serial names differ from property names for indices 24 to 37, which carry
 * a "get" prefix, and for pt2, which is written as "pt".
 */
@TypeAnnotation
class SearchOnTripRequest private constructor(registerOnInit: Boolean) : BaseRequest() {
    /**
     * The public no-argument constructor passes true, so any instance made outside the serializer
     * has its versioned properties registered as soon as init runs. Only deserialize takes the
     * false path.
     */
    constructor() : this(true)

    /**
     * Element 0 defaults to an empty list. serialize compares it with listOf() using list
     * equality, so any empty list, whatever its class, counts as the default and is left out
     * unless the format encodes defaults.
     */
    var antiViaLocL: List<AntiViaLocation> = emptyList()
    
    /**
     * arrLocL, depLocL and prefLocL (elements 1, 2 and 9) share the LocationItem element type, but
     * each has its own lazily built list serializer in the companion.
     */
    var arrLocL: List<LocationItem> = emptyList()
    
    var depLocL: List<LocationItem> = emptyList()
    
    /**
     * Element 3. Nullable elements such as this one default to null. A decoded explicit null and
     * an absent element both end up as null, so the two cannot be told apart after decoding.
     */
    var ecoParams: EcoParams? = null
    
    /**
     * gisFltrL, gisLocL, gisPrefLocL and jnyFltrL (elements 4 to 7) follow the same empty-list
     * default rule as element 0, each with its own cached list serializer.
     */
    var gisFltrL: List<GisFilter> = emptyList()
    
    var gisLocL: List<GisLocation> = emptyList()
    
    var gisPrefLocL: List<PrefGisLocation> = emptyList()
    
    var jnyFltrL: List<JourneyFilter> = emptyList()
    
    /**
     * Element 8 is nullable like ecoParams: it is written only when non-null, and restored as null
     * when absent.
     */
    var locData: LocData? = null
    
    var prefLocL: List<LocationItem> = emptyList()
    
    /**
     * Element 10 defaults to an empty list, so an empty reconL is omitted from output unless
     * defaults are encoded.
     */
    var reconL: List<Recon> = emptyList()
    
    /**
     * sotTransitionPoint and trfReq (elements 11 and 12) are nullable objects. Their serializers
     * are fetched from their own serializer() calls at each use rather than cached in the
     * companion.
     */
    var sotTransitionPoint: SotTransitionPoint? = null
    
    var trfReq: TrfReq? = null
    
    /**
     * Element 13 is the last of the list-valued elements; indices 0 to 13 hold all lists and
     * nested objects.
     */
    var viaLocL: List<ViaLocation> = emptyList()
    
    /**
     * bfAndroidEnd, bfAndroidStart, bfIOSEnd and bfIOSStart (elements 14 to 17) are the four
     * properties passed to clearForVersions with one shared identifier list in
     * registerVersionedProperties.
     */
    var bfAndroidEnd: String? = null
    
    var bfAndroidStart: String? = null
    
    var bfIOSEnd: String? = null
    
    var bfIOSStart: String? = null
    
    /**
     * The value 720 also appears in serialize, in the deserialize fallback and in
     * setForVersions.
     */
    var cMZE: Int = 720
    
    /**
     * cTFS and extChgTime default to 0, so a 0 is written only when the format encodes defaults.
     * cTFS is also registered with setForVersions using the value 0.
     */
    var cTFS: Int = 0
    
    /**
     * Element 20. serialize skips it while it equals ChgTimeProfile.STD, and deserialize restores
     * STD when it is absent.
     */
    var chgTimeProfile: ChgTimeProfile = ChgTimeProfile.STD
    
    /**
     * Element 21 defaults to false and is written only when true.
     */
    var economic: Boolean = false
    
    /**
     * Element 22. registerVersionedProperties hands this property to setForVersions with false and
     * a list of 13 identifiers, separate from the list used for the other versioned fields.
     */
    var einfachRaus: Boolean = false
    
    var extChgTime: Int = 0
    
    /**
     * altCoordinates through trainComposition (elements 24 to 37) are written under names with a
     * "get" prefix, for example "getAltCoordinates". The descriptor therefore does not match an
     * input key spelled "altCoordinates" to this element.
     */
    var altCoordinates: Boolean = false
    
    var annotations: Boolean = false
    
    var eco: Boolean = false
    
    var ecoCmp: Boolean = false
    
    /**
     * ist and iv (elements 28 and 29) are serialized as "getIST" and "getIV", with capitals that
     * differ from the property names.
     */
    var ist: Boolean = false
    
    var iv: Boolean = false
    
    var journeyBounds: Boolean = false
    
    var lastPass: Boolean = false
    
    /**
     * Element 32 is serialized as "getPT". Its default is true, so it is written only when false
     * unless defaults are encoded. It is distinct from pt2, which owns the serial name "pt".
     */
    var pt: Boolean = true
    
    var passlist: Boolean = false
    
    var polyline: Boolean = false
    
    var simpleTrainComposition: Boolean = false
    
    /**
     * Element 36 defaults to true. enableTariff sets it back to that default, after which
     * serialize leaves it out.
     */
    var tariff: Boolean = true
    
    var trainComposition: Boolean = false
    
    /**
     * Element 38 is the first Boolean after the "get"-prefixed run and is serialized under its own
     * name, "indoor".
     */
    var indoor: Boolean = false
    
    /**
     * Element 39 is a nullable string kept exactly as decoded, with null meaning it was not sent.
     */
    var jid: String? = null
    
    /**
     * Element 40 defaults to false and is written only when true.
     */
    var liveSearch: Boolean = false
    
    /**
     * Element 41 defaults to 1000. serialize compares against the same literal and deserialize
     * falls back to it, so changing one of the three without the others alters values on a round
     * trip. For example, if serialize skipped 1000 but the fallback became 5, a request with
     * maxChg 1000 would decode as 5.
     */
    var maxChg: Int = 1000
    
    /**
     * maxChgTime, minChgTime and supplChgTime use -1 as their default. A -1 is therefore never
     * written unless defaults are encoded, and a missing element decodes to -1.
     */
    var maxChgTime: Int = -1
    
    var minChgTime: Int = -1
    
    /**
     * numB defaults to 0 and numF to 3 (elements 44 and 45). Setting numF to 3 produces the same
     * output as never touching it.
     */
    var numB: Int = 0
    
    var numF: Int = 3
    
    /**
     * outFrwd, retFrwd and sotEnablePeriodSearch default to true and are written only when set to
     * false.
     */
    var outFrwd: Boolean = true
    
    /**
     * period (element 47) defaults to 60 and periodMaxCons (element 48) to 10. Each default is
     * matched by a literal in serialize and in the deserialize fallback.
     */
    var period: Int = 60
    
    var periodMaxCons: Int = 10
    
    /**
     * Element 49 defaults to false and is written only when true.
     */
    var polySplitting: Boolean = false
    
    /**
     * Element 50 is a nullable string, omitted while null.
     */
    var program: String? = null
    
    /**
     * Element 51 is written under the serial name "pt", while the Boolean property pt uses
     * "getPT". It defaults to PtMode.STD and is written only when it differs.
     */
    var pt2: PtMode = PtMode.STD
    
    var retFrwd: Boolean = true
    
    /**
     * Element 53. registerVersionedProperties passes it to clearForVersions with three
     * identifiers.
     */
    var rmvDistributionChannel: String? = null
    
    var sotEnablePeriodSearch: Boolean = true
    
    /**
     * Element 55. The companion holds a non-null enum serializer. It is wrapped with nullable in
     * childSerializers and passed to the nullable encode and decode calls in serialize and
     * deserialize.
     */
    var sotMode: SearchOnTripMode? = null
    
    var supplChgTime: Int = -1
    
    /**
     * Element 57 is the last index and uses the highest bit (1L shl 57) in the decode mask.
     * markUshrp sets it to true, which differs from the default, so the element is then written.
     */
    var ushrp: Boolean = false
    
    /**
     * Walks the 58 elements by index in both directions. companion.serializer() returns this
     * singleton. The object keeps no per-call state beyond its descriptor; every encode and decode
     * works on local variables.
     */
    object SearchOnTripRequestSerializer : GeneratedSerializer<SearchOnTripRequest> {
        /**
         * Each addElement call takes the next index, so the order here defines indices 0 to 57
         * everywhere else. Inserting an element in the middle shifts every later index and mask
         * bit. The second argument true marks the element optional, so decoders accept input
         * without it. Passing this as the generated serializer lets the descriptor take its
         * element descriptors from childSerializers. The 58 elements fit in the Long mask, which
         * has room for 64.
         */
        override val descriptor : SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SearchOnTrip", this, 58).apply {
            addElement("antiViaLocL", true)
            addElement("arrLocL", true)
            addElement("depLocL", true)
            addElement("ecoParams", true)
            addElement("gisFltrL", true)
            addElement("gisLocL", true)
            addElement("gisPrefLocL", true)
            addElement("jnyFltrL", true)
            addElement("locData", true)
            addElement("prefLocL", true)
            addElement("reconL", true)
            addElement("sotTransitionPoint", true)
            addElement("trfReq", true)
            addElement("viaLocL", true)
            addElement("bfAndroidEnd", true)
            addElement("bfAndroidStart", true)
            addElement("bfIOSEnd", true)
            addElement("bfIOSStart", true)
            addElement("cMZE", true)
            addElement("cTFS", true)
            addElement("chgTimeProfile", true)
            addElement("economic", true)
            addElement("einfachRaus", true)
            addElement("extChgTime", true)
            addElement("getAltCoordinates", true)
            addElement("getAnnotations", true)
            addElement("getEco", true)
            addElement("getEcoCmp", true)
            addElement("getIST", true)
            addElement("getIV", true)
            addElement("getJourneyBounds", true)
            addElement("getLastPass", true)
            addElement("getPT", true)
            addElement("getPasslist", true)
            addElement("getPolyline", true)
            addElement("getSimpleTrainComposition", true)
            addElement("getTariff", true)
            addElement("getTrainComposition", true)
            addElement("indoor", true)
            addElement("jid", true)
            addElement("liveSearch", true)
            addElement("maxChg", true)
            addElement("maxChgTime", true)
            addElement("minChgTime", true)
            addElement("numB", true)
            addElement("numF", true)
            addElement("outFrwd", true)
            addElement("period", true)
            addElement("periodMaxCons", true)
            addElement("polySplitting", true)
            addElement("program", true)
            addElement("pt", true)
            addElement("retFrwd", true)
            addElement("rmvDistributionChannel", true)
            addElement("sotEnablePeriodSearch", true)
            addElement("sotMode", true)
            addElement("supplChgTime", true)
            addElement("ushrp", true)
        }
        
        /**
         * Entries line up with descriptor indices: entry 3 is the nullable EcoParams serializer
         * for ecoParams, entry 51 is pt2_serializers, and entry 55 is the nullable sotMode
         * serializer. Nullable properties get nullable serializers here, while Int and Boolean
         * properties use the non-null built-ins.
         */
        override fun childSerializers() = arrayOf<KSerializer<*>>(
            antiViaLocL_serializers, arrLocL_serializers, depLocL_serializers, EcoParams.serializer().nullable,
            gisFltrL_serializers, gisLocL_serializers, gisPrefLocL_serializers, jnyFltrL_serializers,
            LocData.serializer().nullable, prefLocL_serializers, reconL_serializers, SotTransitionPoint.serializer().nullable,
            TrfReq.serializer().nullable, viaLocL_serializers,
            String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
            Int.serializer(), Int.serializer(), chgTimeProfile_serializers,
            Boolean.serializer(), Boolean.serializer(), Int.serializer(),
            Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(),
            Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(),
            Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(),
            String.serializer().nullable, Boolean.serializer(),
            Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(),
            Boolean.serializer(), Int.serializer(), Int.serializer(), Boolean.serializer(),
            String.serializer().nullable, pt2_serializers, Boolean.serializer(), String.serializer().nullable,
            Boolean.serializer(), sotMode_serializers.nullable, Int.serializer(), Boolean.serializer())
        
        /**
         * Writes elements in ascending index order, each guarded by the same test:
         * shouldEncodeElementDefault for that index, or a value that differs from its default. For
         * example, a new request with only numF set to 5, encoded by a format that skips defaults,
         * yields one element, "numF" = 5. With defaults encoded, all 58 are written, including
         * nulls and empty lists.
         */
        override fun serialize(encoder: Encoder, value: SearchOnTripRequest) {
            // Every element goes through compositeOutput, and the endStructure call at the end
            // pairs with this beginStructure.
            val compositeOutput = encoder.beginStructure(descriptor)
            // Equality here is structural list equality, so an empty ArrayList also matches and is
            // skipped.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.antiViaLocL != listOf<AntiViaLocation>()) compositeOutput.encodeSerializableElement(descriptor, 0, antiViaLocL_serializers, value.antiViaLocL)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.arrLocL != listOf<LocationItem>()) compositeOutput.encodeSerializableElement(descriptor, 1, arrLocL_serializers, value.arrLocL)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.depLocL != listOf<LocationItem>()) compositeOutput.encodeSerializableElement(descriptor, 2, depLocL_serializers, value.depLocL)
            // Nullable properties use encodeNullableSerializableElement with the non-null
            // serializer, so when the format encodes defaults, a null is written as an explicit
            // null.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.ecoParams != null) compositeOutput.encodeNullableSerializableElement(descriptor, 3, EcoParams.serializer(), value.ecoParams)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.gisFltrL != listOf<GisFilter>()) compositeOutput.encodeSerializableElement(descriptor, 4, gisFltrL_serializers, value.gisFltrL)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.gisLocL != listOf<GisLocation>()) compositeOutput.encodeSerializableElement(descriptor, 5, gisLocL_serializers, value.gisLocL)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.gisPrefLocL != listOf<PrefGisLocation>()) compositeOutput.encodeSerializableElement(descriptor, 6, gisPrefLocL_serializers, value.gisPrefLocL)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.jnyFltrL != listOf<JourneyFilter>()) compositeOutput.encodeSerializableElement(descriptor, 7, jnyFltrL_serializers, value.jnyFltrL)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 8) || value.locData != null) compositeOutput.encodeNullableSerializableElement(descriptor, 8, LocData.serializer(), value.locData)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 9) || value.prefLocL != listOf<LocationItem>()) compositeOutput.encodeSerializableElement(descriptor, 9, prefLocL_serializers, value.prefLocL)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 10) || value.reconL != listOf<Recon>()) compositeOutput.encodeSerializableElement(descriptor, 10, reconL_serializers, value.reconL)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 11) || value.sotTransitionPoint != null) compositeOutput.encodeNullableSerializableElement(descriptor, 11, SotTransitionPoint.serializer(), value.sotTransitionPoint)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 12) || value.trfReq != null) compositeOutput.encodeNullableSerializableElement(descriptor, 12, TrfReq.serializer(), value.trfReq)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 13) || value.viaLocL != listOf<ViaLocation>()) compositeOutput.encodeSerializableElement(descriptor, 13, viaLocL_serializers, value.viaLocL)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 14) || value.bfAndroidEnd != null) compositeOutput.encodeNullableSerializableElement(descriptor, 14, String.serializer(), value.bfAndroidEnd)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 15) || value.bfAndroidStart != null) compositeOutput.encodeNullableSerializableElement(descriptor, 15, String.serializer(), value.bfAndroidStart)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 16) || value.bfIOSEnd != null) compositeOutput.encodeNullableSerializableElement(descriptor, 16, String.serializer(), value.bfIOSEnd)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 17) || value.bfIOSStart != null) compositeOutput.encodeNullableSerializableElement(descriptor, 17, String.serializer(), value.bfIOSStart)
            // Int and Boolean properties use the typed encode calls rather than a serializer. Each
            // comparison literal equals the property initializer.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 18) || value.cMZE != 720) compositeOutput.encodeIntElement(descriptor, 18, value.cMZE)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 19) || value.cTFS != 0) compositeOutput.encodeIntElement(descriptor, 19, value.cTFS)
            // Enum defaults are compared by identity with the STD constant.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 20) || value.chgTimeProfile != ChgTimeProfile.STD) compositeOutput.encodeSerializableElement(descriptor, 20, chgTimeProfile_serializers, value.chgTimeProfile)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 21) || value.economic != false) compositeOutput.encodeBooleanElement(descriptor, 21, value.economic)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 22) || value.einfachRaus != false) compositeOutput.encodeBooleanElement(descriptor, 22, value.einfachRaus)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 23) || value.extChgTime != 0) compositeOutput.encodeIntElement(descriptor, 23, value.extChgTime)
            // Stored under the serial name "getAltCoordinates"; the other properties through index
            // 37 likewise use "get"-prefixed names.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 24) || value.altCoordinates != false) compositeOutput.encodeBooleanElement(descriptor, 24, value.altCoordinates)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 25) || value.annotations != false) compositeOutput.encodeBooleanElement(descriptor, 25, value.annotations)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 26) || value.eco != false) compositeOutput.encodeBooleanElement(descriptor, 26, value.eco)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 27) || value.ecoCmp != false) compositeOutput.encodeBooleanElement(descriptor, 27, value.ecoCmp)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 28) || value.ist != false) compositeOutput.encodeBooleanElement(descriptor, 28, value.ist)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 29) || value.iv != false) compositeOutput.encodeBooleanElement(descriptor, 29, value.iv)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 30) || value.journeyBounds != false) compositeOutput.encodeBooleanElement(descriptor, 30, value.journeyBounds)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 31) || value.lastPass != false) compositeOutput.encodeBooleanElement(descriptor, 31, value.lastPass)
            // The test is != true, so pt is emitted only when false.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 32) || value.pt != true) compositeOutput.encodeBooleanElement(descriptor, 32, value.pt)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 33) || value.passlist != false) compositeOutput.encodeBooleanElement(descriptor, 33, value.passlist)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 34) || value.polyline != false) compositeOutput.encodeBooleanElement(descriptor, 34, value.polyline)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 35) || value.simpleTrainComposition != false) compositeOutput.encodeBooleanElement(descriptor, 35, value.simpleTrainComposition)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 36) || value.tariff != true) compositeOutput.encodeBooleanElement(descriptor, 36, value.tariff)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 37) || value.trainComposition != false) compositeOutput.encodeBooleanElement(descriptor, 37, value.trainComposition)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 38) || value.indoor != false) compositeOutput.encodeBooleanElement(descriptor, 38, value.indoor)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 39) || value.jid != null) compositeOutput.encodeNullableSerializableElement(descriptor, 39, String.serializer(), value.jid)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 40) || value.liveSearch != false) compositeOutput.encodeBooleanElement(descriptor, 40, value.liveSearch)
            // Compared with the same 1000 that initializes maxChg and serves as its decode
            // fallback.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 41) || value.maxChg != 1000) compositeOutput.encodeIntElement(descriptor, 41, value.maxChg)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 42) || value.maxChgTime != -1) compositeOutput.encodeIntElement(descriptor, 42, value.maxChgTime)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 43) || value.minChgTime != -1) compositeOutput.encodeIntElement(descriptor, 43, value.minChgTime)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 44) || value.numB != 0) compositeOutput.encodeIntElement(descriptor, 44, value.numB)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 45) || value.numF != 3) compositeOutput.encodeIntElement(descriptor, 45, value.numF)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 46) || value.outFrwd != true) compositeOutput.encodeBooleanElement(descriptor, 46, value.outFrwd)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 47) || value.period != 60) compositeOutput.encodeIntElement(descriptor, 47, value.period)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 48) || value.periodMaxCons != 10) compositeOutput.encodeIntElement(descriptor, 48, value.periodMaxCons)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 49) || value.polySplitting != false) compositeOutput.encodeBooleanElement(descriptor, 49, value.polySplitting)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 50) || value.program != null) compositeOutput.encodeNullableSerializableElement(descriptor, 50, String.serializer(), value.program)
            // Written under "pt". A format that reads this element by name assigns it to pt2, not
            // to the Boolean property pt.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 51) || value.pt2 != PtMode.STD) compositeOutput.encodeSerializableElement(descriptor, 51, pt2_serializers, value.pt2)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 52) || value.retFrwd != true) compositeOutput.encodeBooleanElement(descriptor, 52, value.retFrwd)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 53) || value.rmvDistributionChannel != null) compositeOutput.encodeNullableSerializableElement(descriptor, 53, String.serializer(), value.rmvDistributionChannel)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 54) || value.sotEnablePeriodSearch != true) compositeOutput.encodeBooleanElement(descriptor, 54, value.sotEnablePeriodSearch)
            // sotMode_serializers is non-null; the nullable encode call handles a null value
            // itself.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 55) || value.sotMode != null) compositeOutput.encodeNullableSerializableElement(descriptor, 55, sotMode_serializers, value.sotMode)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 56) || value.supplChgTime != -1) compositeOutput.encodeIntElement(descriptor, 56, value.supplChgTime)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 57) || value.ushrp != false) compositeOutput.encodeBooleanElement(descriptor, 57, value.ushrp)
            // Closes the structure begun above. It also runs when no element was written, which
            // yields an empty object in formats such as JSON.
            compositeOutput.endStructure(descriptor)
        }
        
        /**
         * Decodes in one of two modes, then builds the object in one place. Each element present
         * in the input leaves its value in an input_ variable and sets its bit in index. The final
         * apply block takes the decoded value for set bits and the property default for clear
         * ones. Nothing is assigned to an instance until the structure has been fully read and
         * closed.
         */
        override fun deserialize(decoder: Decoder): SearchOnTripRequest {
            val dec = decoder.beginStructure(descriptor)
            // Cleared by DECODE_DONE to stop the indexed loop; sequential mode never reads it.
            var flag = true
            // Holders start as null, including boxed Int? and Boolean? for primitive properties.
            // The mask, not these nulls, records presence, because null is also a valid decoded
            // value for nullable elements.
            var input_antiViaLocL: List<AntiViaLocation>? = null
            var input_arrLocL: List<LocationItem>? = null
            var input_depLocL: List<LocationItem>? = null
            var input_ecoParams: EcoParams? = null
            var input_gisFltrL: List<GisFilter>? = null
            var input_gisLocL: List<GisLocation>? = null
            var input_gisPrefLocL: List<PrefGisLocation>? = null
            var input_jnyFltrL: List<JourneyFilter>? = null
            var input_locData: LocData? = null
            var input_prefLocL: List<LocationItem>? = null
            var input_reconL: List<Recon>? = null
            var input_sotTransitionPoint: SotTransitionPoint? = null
            var input_trfReq: TrfReq? = null
            var input_viaLocL: List<ViaLocation>? = null
            var input_bfAndroidEnd: String? = null
            var input_bfAndroidStart: String? = null
            var input_bfIOSEnd: String? = null
            var input_bfIOSStart: String? = null
            var input_cMZE: Int? = null
            var input_cTFS: Int? = null
            var input_chgTimeProfile: ChgTimeProfile? = null
            var input_economic: Boolean? = null
            var input_einfachRaus: Boolean? = null
            var input_extChgTime: Int? = null
            var input_altCoordinates: Boolean? = null
            var input_annotations: Boolean? = null
            var input_eco: Boolean? = null
            var input_ecoCmp: Boolean? = null
            var input_ist: Boolean? = null
            var input_iv: Boolean? = null
            var input_journeyBounds: Boolean? = null
            var input_lastPass: Boolean? = null
            var input_pt: Boolean? = null
            var input_passlist: Boolean? = null
            var input_polyline: Boolean? = null
            var input_simpleTrainComposition: Boolean? = null
            var input_tariff: Boolean? = null
            var input_trainComposition: Boolean? = null
            var input_indoor: Boolean? = null
            var input_jid: String? = null
            var input_liveSearch: Boolean? = null
            var input_maxChg: Int? = null
            var input_maxChgTime: Int? = null
            var input_minChgTime: Int? = null
            var input_numB: Int? = null
            var input_numF: Int? = null
            var input_outFrwd: Boolean? = null
            var input_period: Int? = null
            var input_periodMaxCons: Int? = null
            var input_polySplitting: Boolean? = null
            var input_program: String? = null
            var input_pt2: PtMode? = null
            var input_retFrwd: Boolean? = null
            var input_rmvDistributionChannel: String? = null
            var input_sotEnablePeriodSearch: Boolean? = null
            var input_sotMode: SearchOnTripMode? = null
            var input_supplChgTime: Int? = null
            var input_ushrp: Boolean? = null
            // One bit per element that was present in the input
            var index = 0L
            // A decoder that answers true supplies every element in index order, so all 58 are
            // read without asking for indices and none can be missing.
            if (dec.decodeSequentially()) {
                input_antiViaLocL = dec.decodeSerializableElement(descriptor, 0, antiViaLocL_serializers)
                input_arrLocL = dec.decodeSerializableElement(descriptor, 1, arrLocL_serializers)
                input_depLocL = dec.decodeSerializableElement(descriptor, 2, depLocL_serializers)
                // Nullable elements are read with decodeNullableSerializableElement and may come
                // back as null.
                input_ecoParams = dec.decodeNullableSerializableElement(descriptor, 3, EcoParams.serializer())
                input_gisFltrL = dec.decodeSerializableElement(descriptor, 4, gisFltrL_serializers)
                input_gisLocL = dec.decodeSerializableElement(descriptor, 5, gisLocL_serializers)
                input_gisPrefLocL = dec.decodeSerializableElement(descriptor, 6, gisPrefLocL_serializers)
                input_jnyFltrL = dec.decodeSerializableElement(descriptor, 7, jnyFltrL_serializers)
                input_locData = dec.decodeNullableSerializableElement(descriptor, 8, LocData.serializer())
                input_prefLocL = dec.decodeSerializableElement(descriptor, 9, prefLocL_serializers)
                input_reconL = dec.decodeSerializableElement(descriptor, 10, reconL_serializers)
                input_sotTransitionPoint = dec.decodeNullableSerializableElement(descriptor, 11, SotTransitionPoint.serializer())
                input_trfReq = dec.decodeNullableSerializableElement(descriptor, 12, TrfReq.serializer())
                input_viaLocL = dec.decodeSerializableElement(descriptor, 13, viaLocL_serializers)
                input_bfAndroidEnd = dec.decodeNullableSerializableElement(descriptor, 14, String.serializer())
                input_bfAndroidStart = dec.decodeNullableSerializableElement(descriptor, 15, String.serializer())
                input_bfIOSEnd = dec.decodeNullableSerializableElement(descriptor, 16, String.serializer())
                input_bfIOSStart = dec.decodeNullableSerializableElement(descriptor, 17, String.serializer())
                input_cMZE = dec.decodeIntElement(descriptor, 18)
                input_cTFS = dec.decodeIntElement(descriptor, 19)
                input_chgTimeProfile = dec.decodeSerializableElement(descriptor, 20, chgTimeProfile_serializers)
                input_economic = dec.decodeBooleanElement(descriptor, 21)
                input_einfachRaus = dec.decodeBooleanElement(descriptor, 22)
                input_extChgTime = dec.decodeIntElement(descriptor, 23)
                input_altCoordinates = dec.decodeBooleanElement(descriptor, 24)
                input_annotations = dec.decodeBooleanElement(descriptor, 25)
                input_eco = dec.decodeBooleanElement(descriptor, 26)
                input_ecoCmp = dec.decodeBooleanElement(descriptor, 27)
                input_ist = dec.decodeBooleanElement(descriptor, 28)
                input_iv = dec.decodeBooleanElement(descriptor, 29)
                input_journeyBounds = dec.decodeBooleanElement(descriptor, 30)
                input_lastPass = dec.decodeBooleanElement(descriptor, 31)
                input_pt = dec.decodeBooleanElement(descriptor, 32)
                input_passlist = dec.decodeBooleanElement(descriptor, 33)
                input_polyline = dec.decodeBooleanElement(descriptor, 34)
                input_simpleTrainComposition = dec.decodeBooleanElement(descriptor, 35)
                input_tariff = dec.decodeBooleanElement(descriptor, 36)
                input_trainComposition = dec.decodeBooleanElement(descriptor, 37)
                input_indoor = dec.decodeBooleanElement(descriptor, 38)
                input_jid = dec.decodeNullableSerializableElement(descriptor, 39, String.serializer())
                input_liveSearch = dec.decodeBooleanElement(descriptor, 40)
                input_maxChg = dec.decodeIntElement(descriptor, 41)
                input_maxChgTime = dec.decodeIntElement(descriptor, 42)
                input_minChgTime = dec.decodeIntElement(descriptor, 43)
                input_numB = dec.decodeIntElement(descriptor, 44)
                input_numF = dec.decodeIntElement(descriptor, 45)
                input_outFrwd = dec.decodeBooleanElement(descriptor, 46)
                input_period = dec.decodeIntElement(descriptor, 47)
                input_periodMaxCons = dec.decodeIntElement(descriptor, 48)
                input_polySplitting = dec.decodeBooleanElement(descriptor, 49)
                input_program = dec.decodeNullableSerializableElement(descriptor, 50, String.serializer())
                input_pt2 = dec.decodeSerializableElement(descriptor, 51, pt2_serializers)
                input_retFrwd = dec.decodeBooleanElement(descriptor, 52)
                input_rmvDistributionChannel = dec.decodeNullableSerializableElement(descriptor, 53, String.serializer())
                input_sotEnablePeriodSearch = dec.decodeBooleanElement(descriptor, 54)
                input_sotMode = dec.decodeNullableSerializableElement(descriptor, 55, sotMode_serializers)
                input_supplChgTime = dec.decodeIntElement(descriptor, 56)
                input_ushrp = dec.decodeBooleanElement(descriptor, 57)
                // -1L has all 64 bits set, so every bit test in the apply block finds its element
                // present and keeps the decoded value.
                index = -1L
            } else {
                // Runs until the decoder reports DECODE_DONE; elements may arrive in any order and
                // in any subset.
                while(flag) {
                    // Any index other than DECODE_DONE and 0 to 57, including the library's
                    // UNKNOWN_NAME code, reaches the else branch and throws UnknownFieldException.
                    when(val decodeIndex = dec.decodeElementIndex(descriptor)) {
                        // DECODE_DONE is a negative constant, so it cannot collide with an element
                        // index.
                        CompositeDecoder.DECODE_DONE -> flag = false
                        0 -> {
                            // The previous value is passed along, so a decoder that supports
                            // merging can combine a repeated element; otherwise the later
                            // occurrence replaces the earlier one. ORing the same bit again leaves
                            // the mask unchanged.
                            input_antiViaLocL = dec.decodeSerializableElement(descriptor, 0, antiViaLocL_serializers, input_antiViaLocL)
                            // 1L shl 0 is 1, the bit for element 0. Element n sets bit n; for
                            // example, element 10 adds 1024.
                            index = index or (1L shl 0)
                        }
                        1 -> {
                            input_arrLocL = dec.decodeSerializableElement(descriptor, 1, arrLocL_serializers, input_arrLocL)
                            index = index or (1L shl 1)
                        }
                        2 -> {
                            input_depLocL = dec.decodeSerializableElement(descriptor, 2, depLocL_serializers, input_depLocL)
                            index = index or (1L shl 2)
                        }
                        3 -> {
                            input_ecoParams = dec.decodeNullableSerializableElement(descriptor, 3, EcoParams.serializer(), input_ecoParams)
                            index = index or (1L shl 3)
                        }
                        4 -> {
                            input_gisFltrL = dec.decodeSerializableElement(descriptor, 4, gisFltrL_serializers, input_gisFltrL)
                            index = index or (1L shl 4)
                        }
                        5 -> {
                            input_gisLocL = dec.decodeSerializableElement(descriptor, 5, gisLocL_serializers, input_gisLocL)
                            index = index or (1L shl 5)
                        }
                        6 -> {
                            input_gisPrefLocL = dec.decodeSerializableElement(descriptor, 6, gisPrefLocL_serializers, input_gisPrefLocL)
                            index = index or (1L shl 6)
                        }
                        7 -> {
                            input_jnyFltrL = dec.decodeSerializableElement(descriptor, 7, jnyFltrL_serializers, input_jnyFltrL)
                            index = index or (1L shl 7)
                        }
                        8 -> {
                            input_locData = dec.decodeNullableSerializableElement(descriptor, 8, LocData.serializer(), input_locData)
                            index = index or (1L shl 8)
                        }
                        9 -> {
                            input_prefLocL = dec.decodeSerializableElement(descriptor, 9, prefLocL_serializers, input_prefLocL)
                            index = index or (1L shl 9)
                        }
                        10 -> {
                            input_reconL = dec.decodeSerializableElement(descriptor, 10, reconL_serializers, input_reconL)
                            index = index or (1L shl 10)
                        }
                        11 -> {
                            input_sotTransitionPoint = dec.decodeNullableSerializableElement(descriptor, 11, SotTransitionPoint.serializer(), input_sotTransitionPoint)
                            index = index or (1L shl 11)
                        }
                        12 -> {
                            input_trfReq = dec.decodeNullableSerializableElement(descriptor, 12, TrfReq.serializer(), input_trfReq)
                            index = index or (1L shl 12)
                        }
                        13 -> {
                            input_viaLocL = dec.decodeSerializableElement(descriptor, 13, viaLocL_serializers, input_viaLocL)
                            index = index or (1L shl 13)
                        }
                        14 -> {
                            input_bfAndroidEnd = dec.decodeNullableSerializableElement(descriptor, 14, String.serializer(), input_bfAndroidEnd)
                            index = index or (1L shl 14)
                        }
                        15 -> {
                            input_bfAndroidStart = dec.decodeNullableSerializableElement(descriptor, 15, String.serializer(), input_bfAndroidStart)
                            index = index or (1L shl 15)
                        }
                        16 -> {
                            input_bfIOSEnd = dec.decodeNullableSerializableElement(descriptor, 16, String.serializer(), input_bfIOSEnd)
                            index = index or (1L shl 16)
                        }
                        17 -> {
                            input_bfIOSStart = dec.decodeNullableSerializableElement(descriptor, 17, String.serializer(), input_bfIOSStart)
                            index = index or (1L shl 17)
                        }
                        18 -> {
                            // Primitive elements take no previous value, so a repeated cMZE keeps
                            // the last number read.
                            input_cMZE = dec.decodeIntElement(descriptor, 18)
                            index = index or (1L shl 18)
                        }
                        19 -> {
                            input_cTFS = dec.decodeIntElement(descriptor, 19)
                            index = index or (1L shl 19)
                        }
                        20 -> {
                            input_chgTimeProfile = dec.decodeSerializableElement(descriptor, 20, chgTimeProfile_serializers, input_chgTimeProfile)
                            index = index or (1L shl 20)
                        }
                        21 -> {
                            input_economic = dec.decodeBooleanElement(descriptor, 21)
                            index = index or (1L shl 21)
                        }
                        22 -> {
                            input_einfachRaus = dec.decodeBooleanElement(descriptor, 22)
                            index = index or (1L shl 22)
                        }
                        23 -> {
                            input_extChgTime = dec.decodeIntElement(descriptor, 23)
                            index = index or (1L shl 23)
                        }
                        24 -> {
                            input_altCoordinates = dec.decodeBooleanElement(descriptor, 24)
                            index = index or (1L shl 24)
                        }
                        25 -> {
                            input_annotations = dec.decodeBooleanElement(descriptor, 25)
                            index = index or (1L shl 25)
                        }
                        26 -> {
                            input_eco = dec.decodeBooleanElement(descriptor, 26)
                            index = index or (1L shl 26)
                        }
                        27 -> {
                            input_ecoCmp = dec.decodeBooleanElement(descriptor, 27)
                            index = index or (1L shl 27)
                        }
                        28 -> {
                            input_ist = dec.decodeBooleanElement(descriptor, 28)
                            index = index or (1L shl 28)
                        }
                        29 -> {
                            input_iv = dec.decodeBooleanElement(descriptor, 29)
                            index = index or (1L shl 29)
                        }
                        30 -> {
                            input_journeyBounds = dec.decodeBooleanElement(descriptor, 30)
                            index = index or (1L shl 30)
                        }
                        31 -> {
                            input_lastPass = dec.decodeBooleanElement(descriptor, 31)
                            index = index or (1L shl 31)
                        }
                        32 -> {
                            input_pt = dec.decodeBooleanElement(descriptor, 32)
                            // The shift uses the Long 1L. With an Int 1, shl 32 would use only the
                            // low five bits of the count and produce 1, colliding with element 0.
                            index = index or (1L shl 32)
                        }
                        33 -> {
                            input_passlist = dec.decodeBooleanElement(descriptor, 33)
                            index = index or (1L shl 33)
                        }
                        34 -> {
                            input_polyline = dec.decodeBooleanElement(descriptor, 34)
                            index = index or (1L shl 34)
                        }
                        35 -> {
                            input_simpleTrainComposition = dec.decodeBooleanElement(descriptor, 35)
                            index = index or (1L shl 35)
                        }
                        36 -> {
                            input_tariff = dec.decodeBooleanElement(descriptor, 36)
                            index = index or (1L shl 36)
                        }
                        37 -> {
                            input_trainComposition = dec.decodeBooleanElement(descriptor, 37)
                            index = index or (1L shl 37)
                        }
                        38 -> {
                            input_indoor = dec.decodeBooleanElement(descriptor, 38)
                            index = index or (1L shl 38)
                        }
                        39 -> {
                            input_jid = dec.decodeNullableSerializableElement(descriptor, 39, String.serializer(), input_jid)
                            index = index or (1L shl 39)
                        }
                        40 -> {
                            input_liveSearch = dec.decodeBooleanElement(descriptor, 40)
                            index = index or (1L shl 40)
                        }
                        41 -> {
                            input_maxChg = dec.decodeIntElement(descriptor, 41)
                            index = index or (1L shl 41)
                        }
                        42 -> {
                            input_maxChgTime = dec.decodeIntElement(descriptor, 42)
                            index = index or (1L shl 42)
                        }
                        43 -> {
                            input_minChgTime = dec.decodeIntElement(descriptor, 43)
                            index = index or (1L shl 43)
                        }
                        44 -> {
                            input_numB = dec.decodeIntElement(descriptor, 44)
                            index = index or (1L shl 44)
                        }
                        45 -> {
                            input_numF = dec.decodeIntElement(descriptor, 45)
                            index = index or (1L shl 45)
                        }
                        46 -> {
                            input_outFrwd = dec.decodeBooleanElement(descriptor, 46)
                            index = index or (1L shl 46)
                        }
                        47 -> {
                            input_period = dec.decodeIntElement(descriptor, 47)
                            index = index or (1L shl 47)
                        }
                        48 -> {
                            input_periodMaxCons = dec.decodeIntElement(descriptor, 48)
                            index = index or (1L shl 48)
                        }
                        49 -> {
                            input_polySplitting = dec.decodeBooleanElement(descriptor, 49)
                            index = index or (1L shl 49)
                        }
                        50 -> {
                            input_program = dec.decodeNullableSerializableElement(descriptor, 50, String.serializer(), input_program)
                            index = index or (1L shl 50)
                        }
                        51 -> {
                            // The earlier pt2 value is handed over as the previous value, as with
                            // the other serializer-backed elements.
                            input_pt2 = dec.decodeSerializableElement(descriptor, 51, pt2_serializers, input_pt2)
                            index = index or (1L shl 51)
                        }
                        52 -> {
                            input_retFrwd = dec.decodeBooleanElement(descriptor, 52)
                            index = index or (1L shl 52)
                        }
                        53 -> {
                            input_rmvDistributionChannel = dec.decodeNullableSerializableElement(descriptor, 53, String.serializer(), input_rmvDistributionChannel)
                            index = index or (1L shl 53)
                        }
                        54 -> {
                            input_sotEnablePeriodSearch = dec.decodeBooleanElement(descriptor, 54)
                            index = index or (1L shl 54)
                        }
                        55 -> {
                            input_sotMode = dec.decodeNullableSerializableElement(descriptor, 55, sotMode_serializers, input_sotMode)
                            index = index or (1L shl 55)
                        }
                        56 -> {
                            input_supplChgTime = dec.decodeIntElement(descriptor, 56)
                            index = index or (1L shl 56)
                        }
                        57 -> {
                            input_ushrp = dec.decodeBooleanElement(descriptor, 57)
                            // This is the highest bit in use, 1L shl 57, which leaves six free
                            // bits; at most 64 elements can be tracked this way.
                            index = index or (1L shl 57)
                        }
                        else -> throw UnknownFieldException(decodeIndex)
                    }
                }
            }
            // Construction starts only after the structure is closed, so an exception from any
            // decode call or from endStructure leaves no partly filled instance.
            dec.endStructure(descriptor)
            // Built with false so init does not register. Registration runs at the end of this
            // block, once every property holds its final value.
            return SearchOnTripRequest(false).apply {
                // Each line tests bit n with (index shr n) and 1L. For example, index 0b110 has
                // bits 1 and 2 set, so arrLocL and depLocL take the decoded lists and antiViaLocL
                // gets listOf(). The !! relies on each bit being set only in the branch that
                // assigned the matching variable, and on non-null serializers returning non-null
                // values.
                this.antiViaLocL = if (((index shr 0) and 1L) == 0L) listOf() else input_antiViaLocL!!
                this.arrLocL = if (((index shr 1) and 1L) == 0L) listOf() else input_arrLocL!!
                this.depLocL = if (((index shr 2) and 1L) == 0L) listOf() else input_depLocL!!
                // Nullable elements keep the decoded value, which may itself be null, without !!.
                this.ecoParams = if (((index shr 3) and 1L) == 0L) null else input_ecoParams
                this.gisFltrL = if (((index shr 4) and 1L) == 0L) listOf() else input_gisFltrL!!
                this.gisLocL = if (((index shr 5) and 1L) == 0L) listOf() else input_gisLocL!!
                this.gisPrefLocL = if (((index shr 6) and 1L) == 0L) listOf() else input_gisPrefLocL!!
                this.jnyFltrL = if (((index shr 7) and 1L) == 0L) listOf() else input_jnyFltrL!!
                this.locData = if (((index shr 8) and 1L) == 0L) null else input_locData
                this.prefLocL = if (((index shr 9) and 1L) == 0L) listOf() else input_prefLocL!!
                this.reconL = if (((index shr 10) and 1L) == 0L) listOf() else input_reconL!!
                this.sotTransitionPoint = if (((index shr 11) and 1L) == 0L) null else input_sotTransitionPoint
                this.trfReq = if (((index shr 12) and 1L) == 0L) null else input_trfReq
                this.viaLocL = if (((index shr 13) and 1L) == 0L) listOf() else input_viaLocL!!
                this.bfAndroidEnd = if (((index shr 14) and 1L) == 0L) null else input_bfAndroidEnd
                this.bfAndroidStart = if (((index shr 15) and 1L) == 0L) null else input_bfAndroidStart
                this.bfIOSEnd = if (((index shr 16) and 1L) == 0L) null else input_bfIOSEnd
                this.bfIOSStart = if (((index shr 17) and 1L) == 0L) null else input_bfIOSStart
                this.cMZE = if (((index shr 18) and 1L) == 0L) 720 else input_cMZE!!
                this.cTFS = if (((index shr 19) and 1L) == 0L) 0 else input_cTFS!!
                // Enum elements fall back to STD, matching both the initializer and the serialize
                // test.
                this.chgTimeProfile = if (((index shr 20) and 1L) == 0L) ChgTimeProfile.STD else input_chgTimeProfile!!
                this.economic = if (((index shr 21) and 1L) == 0L) false else input_economic!!
                this.einfachRaus = if (((index shr 22) and 1L) == 0L) false else input_einfachRaus!!
                this.extChgTime = if (((index shr 23) and 1L) == 0L) 0 else input_extChgTime!!
                this.altCoordinates = if (((index shr 24) and 1L) == 0L) false else input_altCoordinates!!
                this.annotations = if (((index shr 25) and 1L) == 0L) false else input_annotations!!
                this.eco = if (((index shr 26) and 1L) == 0L) false else input_eco!!
                this.ecoCmp = if (((index shr 27) and 1L) == 0L) false else input_ecoCmp!!
                this.ist = if (((index shr 28) and 1L) == 0L) false else input_ist!!
                this.iv = if (((index shr 29) and 1L) == 0L) false else input_iv!!
                this.journeyBounds = if (((index shr 30) and 1L) == 0L) false else input_journeyBounds!!
                this.lastPass = if (((index shr 31) and 1L) == 0L) false else input_lastPass!!
                // Element 32 lies above bit 31, so this test also depends on the Long shift. An
                // absent pt becomes true.
                this.pt = if (((index shr 32) and 1L) == 0L) true else input_pt!!
                this.passlist = if (((index shr 33) and 1L) == 0L) false else input_passlist!!
                this.polyline = if (((index shr 34) and 1L) == 0L) false else input_polyline!!
                this.simpleTrainComposition = if (((index shr 35) and 1L) == 0L) false else input_simpleTrainComposition!!
                this.tariff = if (((index shr 36) and 1L) == 0L) true else input_tariff!!
                this.trainComposition = if (((index shr 37) and 1L) == 0L) false else input_trainComposition!!
                this.indoor = if (((index shr 38) and 1L) == 0L) false else input_indoor!!
                // jid takes the decoded string or null, and stays null when absent.
                this.jid = if (((index shr 39) and 1L) == 0L) null else input_jid
                this.liveSearch = if (((index shr 40) and 1L) == 0L) false else input_liveSearch!!
                this.maxChg = if (((index shr 41) and 1L) == 0L) 1000 else input_maxChg!!
                this.maxChgTime = if (((index shr 42) and 1L) == 0L) -1 else input_maxChgTime!!
                this.minChgTime = if (((index shr 43) and 1L) == 0L) -1 else input_minChgTime!!
                this.numB = if (((index shr 44) and 1L) == 0L) 0 else input_numB!!
                this.numF = if (((index shr 45) and 1L) == 0L) 3 else input_numF!!
                this.outFrwd = if (((index shr 46) and 1L) == 0L) true else input_outFrwd!!
                this.period = if (((index shr 47) and 1L) == 0L) 60 else input_period!!
                this.periodMaxCons = if (((index shr 48) and 1L) == 0L) 10 else input_periodMaxCons!!
                this.polySplitting = if (((index shr 49) and 1L) == 0L) false else input_polySplitting!!
                this.program = if (((index shr 50) and 1L) == 0L) null else input_program
                // pt2 is read back from the element named "pt".
                this.pt2 = if (((index shr 51) and 1L) == 0L) PtMode.STD else input_pt2!!
                this.retFrwd = if (((index shr 52) and 1L) == 0L) true else input_retFrwd!!
                this.rmvDistributionChannel = if (((index shr 53) and 1L) == 0L) null else input_rmvDistributionChannel
                this.sotEnablePeriodSearch = if (((index shr 54) and 1L) == 0L) true else input_sotEnablePeriodSearch!!
                this.sotMode = if (((index shr 55) and 1L) == 0L) null else input_sotMode
                // An absent supplChgTime falls back to -1, the same literal used in serialize.
                this.supplChgTime = if (((index shr 56) and 1L) == 0L) -1 else input_supplChgTime!!
                this.ushrp = if (((index shr 57) and 1L) == 0L) false else input_ushrp!!
                // Called on the new instance inside apply, after all 58 assignments, so it runs
                // with the decoded values already in place.
                registerVersionedProperties()
            }
        }
    }
    
    /**
     * Caches list and enum serializers for properties whose element serializers are not built
     * inline, and exposes the serializer() accessor.
     */
    companion object {
        /**
         * PUBLICATION mode lets concurrent first accesses each run the initializer, but only the
         * first stored result is returned to every caller afterwards. Each serializer is built on
         * first use, not when the class loads.
         */
        private val antiViaLocL_serializers: KSerializer<List<AntiViaLocation>> by lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(AntiViaLocation.serializer()) }
        /**
         * arrLocL, depLocL and prefLocL each keep a separate ListSerializer over
         * LocationItem.serializer(), built and cached independently.
         */
        private val arrLocL_serializers: KSerializer<List<LocationItem>> by lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(LocationItem.serializer()) }
        private val depLocL_serializers: KSerializer<List<LocationItem>> by lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(LocationItem.serializer()) }
        private val gisFltrL_serializers: KSerializer<List<GisFilter>> by lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(GisFilter.serializer()) }
        private val gisLocL_serializers: KSerializer<List<GisLocation>> by lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(GisLocation.serializer()) }
        private val gisPrefLocL_serializers: KSerializer<List<PrefGisLocation>> by lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PrefGisLocation.serializer()) }
        private val jnyFltrL_serializers: KSerializer<List<JourneyFilter>> by lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(JourneyFilter.serializer()) }
        private val prefLocL_serializers: KSerializer<List<LocationItem>> by lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(LocationItem.serializer()) }
        private val reconL_serializers: KSerializer<List<Recon>> by lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Recon.serializer()) }
        private val viaLocL_serializers: KSerializer<List<ViaLocation>> by lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ViaLocation.serializer()) }
        /**
         * Enum serializers are cached too. sotMode_serializers is non-null and is wrapped with
         * nullable only in childSerializers.
         */
        private val chgTimeProfile_serializers: KSerializer<ChgTimeProfile> by lazy(LazyThreadSafetyMode.PUBLICATION) { ChgTimeProfile.serializer() }
        private val pt2_serializers: KSerializer<PtMode> by lazy(LazyThreadSafetyMode.PUBLICATION) { PtMode.serializer() }
        private val sotMode_serializers: KSerializer<SearchOnTripMode> by lazy(LazyThreadSafetyMode.PUBLICATION) { SearchOnTripMode.serializer() }
        
        /**
         * Returns the single serializer object, giving the usual SearchOnTripRequest.serializer()
         * call shape used with kotlinx.serialization formats.
         */
        fun serializer(): KSerializer<SearchOnTripRequest> {
            return SearchOnTripRequestSerializer
        }
    }
    
    /**
     * Sets tariff to its default, true, so after this call it is omitted from encoded output
     * unless the format encodes defaults.
     */
    fun enableTariff() {
        tariff = true
    }
    
    /**
     * Sets eco to its default, false, so element 26 is then left out of encoded output.
     */
    fun clearEco() {
        eco = false
    }
    
    /**
     * true differs from the default false, so element 57 is written after this call.
     */
    fun markUshrp() {
        ushrp = true
    }
    
    /**
     * Kotlin runs property initializers and init blocks in textual order. All properties are
     * declared above this block, so registration sees their initial values.
     */
    init {
        // The deserializer registers only after all fields have been read
        if (registerOnInit) {
            // registerVersionedProperties is private, so this call and the one at the end of
            // deserialize are its only callers.
            registerVersionedProperties()
        }
    }
    
    /**
     * This is called once per instance, either from init or at the end of deserialize. The
     * defaults passed to setForVersions (720, 0, false) must match the initializers of cMZE,
     * cTFS and einfachRaus.
     */
    private fun registerVersionedProperties() {
        // Passes a bound property reference tied to this instance, followed by version
        // identifiers. The same 27 identifiers are repeated on this line and the next five, so
        // adding or removing one means editing all six lists.
        HciVersionCompat.clearForVersions(this::bfAndroidEnd, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        HciVersionCompat.clearForVersions(this::bfAndroidStart, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        HciVersionCompat.clearForVersions(this::bfIOSEnd, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        HciVersionCompat.clearForVersions(this::bfIOSStart, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // setForVersions also takes a value, 720 here, while clearForVersions takes none. The
        // bound reference this::cMZE refers to this instance's property, not to the class.
        HciVersionCompat.setForVersions(this::cMZE, 720, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // The value 0 equals the initializer of cTFS and the literal compared in serialize.
        HciVersionCompat.setForVersions(this::cTFS, 0, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // A distinct list of 13 identifiers, with the value false, which equals the initializer of
        // einfachRaus.
        HciVersionCompat.setForVersions(this::einfachRaus, false, "OEBB.2", "OEBB.3", "OEBB.4", "OEBB.5", "OEBB.6", "OEBB.7", "OEBB.8", "OEBB.9", "OEBB.10", "OEBB.11", "OEBB.12", "OEBB.13", "OEBB.14")
        // Three identifiers for rmvDistributionChannel; no other property uses this list.
        HciVersionCompat.clearForVersions(this::rmvDistributionChannel, "RMV.10", "RMV.11", "RMV.12")
    }
}
