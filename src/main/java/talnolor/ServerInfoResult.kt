/*
 * Maps a server-info service result to and from kotlinx.serialization formats, with every one of
 * its 36 elements optional. The companion's lazy array holds the list and enum serializers, and
 * Serializer's descriptor, childSerializers, deserialize and serialize all find an element by the
 * same index, so the order of the fields, the descriptor entries and that array must stay in step.
 * Reading collects the values into locals and records which elements arrived in two bit masks,
 * then builds the object and fills each missing element with its default. Writing leaves out any
 * element still at its default unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class ServerInfoResult : HCIServiceResult {

  @JvmField var cFilterActionL: List<FilterAction> = emptyList()

  @JvmField var cFltrRefL: List<Int> = emptyList()

  @JvmField var common: CommonData? = null

  @JvmField var conGrpSettings: ConnectionGroupData? = null

  @JvmField var contentStyleTplL: List<ContentStyleTemplate> = emptyList()

  @JvmField var euspRegL: List<EuspRegion> = emptyList()

  @JvmField var eventGroupL: List<EventGroup> = emptyList()

  @JvmField var groupL: HciGroup? = null

  @JvmField var it: List<String> = emptyList()

  @JvmField var jnyRemarkL: List<Int> = emptyList()

  @JvmField var mapLayerConfL: List<MapLayerConf> = emptyList()

  @JvmField var msps: List<Msp> = emptyList()

  @JvmField var netMapGrpL: List<NetMapGroup> = emptyList()

  @JvmField var newsFeed: NewsFeed? = null

  @JvmField var opL: List<Operator> = emptyList()

  @JvmField var poolInfoL: List<PoolInfo> = emptyList()

  @JvmField var propL: List<Property> = emptyList()

  @JvmField var regL: List<Region> = emptyList()

  @JvmField var reqParamGrpL: List<ReqParamGroup> = emptyList()

  @JvmField var rtSources: List<RtSource> = emptyList()

  @JvmField var serverInfo: ServerInfo? = null

  @JvmField var techMsgL: List<String> = emptyList()

  @JvmField var weatherConfig: WeatherConfig? = null

  @JvmField var appHintFtr: String? = null

  @JvmField var atRes: String? = null

  @JvmField var clientVersion: String? = null

  /**
   * Element 26 and the only enum-typed element. UNKNOWN is both the value set when the input lacks
   * "enc" and the value that serialize skips.
   */
  @JvmField var enc: Encryption = Encryption.UNKNOWN

  @JvmField var enrichmentProxyInfo: String? = null

  @JvmField var fpB: String? = null

  @JvmField var fpE: String? = null

  @JvmField var hciVersion: String? = null

  @JvmField var planrtTS: String? = null

  @JvmField var raaInfo: String? = null

  @JvmField var sD: String? = null

  @JvmField var sT: String? = null

  @JvmField var serverVersion: String? = null

  /**
   * Leaves every property at its declared default.
   */
  constructor() : super()

  /**
   * The argument is not read, so this builds the same defaults as the no-argument constructor.
   * deserialize calls it as ServerInfoResult(0).
   */
  constructor(i: Int) : super()

  /**
   * The lazy array below is shared by childSerializers, deserialize and serialize, which all index
   * it by element number. With LazyThreadSafetyMode.PUBLICATION, racing threads may each run an
   * initializer, but all of them see the first value stored.
   */
  companion object {
    /** Lazily created serializers of the list and enum elements by element index, null for the others. */
    @JvmField val lazy: Array<Lazy<KSerializer<Any?>>?> = arrayOf<Lazy<KSerializer<*>>?>(
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(FilterAction.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) },
		    null,
		    null,
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ContentStyleTemplate.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(EuspRegion.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(EventGroup.serializer()) },
		    null,
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(MapLayerConf.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Msp.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(NetMapGroup.serializer()) },
		    null,
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Operator.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PoolInfo.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Property.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Region.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ReqParamGroup.serializer()) },
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(RtSource.serializer()) },
		    null,
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
		    null,
		    null,
		    null,
		    null,
		    kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { Encryption.serializer() },
		    null,
		    null,
		    null,
		    null,
		    null,
		    null,
		    null,
		    null,
		    null) as Array<Lazy<KSerializer<Any?>>?>
    // Returns the single Serializer object, so every call hands back the same instance.
    fun serializer(): KSerializer<ServerInfoResult> = Serializer
  }

  /**
   * The opt-in is needed for GeneratedSerializer and PluginGeneratedSerialDescriptor, which
   * kotlinx.serialization marks as internal API.
   */
  @OptIn(InternalSerializationApi::class)
  object Serializer : GeneratedSerializer<ServerInfoResult> {
    /**
     * The element count of 36 passed here must equal the number of addElement calls below. The
     * position of each addElement call becomes the index that deserialize switches on and
     * serialize writes with.
     */
    override val descriptor: SerialDescriptor =
    		PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_ServerInfo", this, 36).apply {
    		  // The true flag marks the element as optional, so input without it still decodes and
    		  // the property keeps its default. Every element below is added the same way.
    		  addElement("cFilterActionL", true)
    		  addElement("cFltrRefL", true)
    		  addElement("common", true)
    		  addElement("conGrpSettings", true)
    		  addElement("contentStyleTplL", true)
    		  addElement("euspRegL", true)
    		  addElement("eventGroupL", true)
    		  addElement("groupL", true)
    		  addElement("it", true)
    		  addElement("jnyRemarkL", true)
    		  addElement("mapLayerConfL", true)
    		  addElement("msps", true)
    		  addElement("netMapGrpL", true)
    		  addElement("newsFeed", true)
    		  addElement("opL", true)
    		  addElement("poolInfoL", true)
    		  addElement("propL", true)
    		  addElement("regL", true)
    		  addElement("reqParamGrpL", true)
    		  addElement("rtSources", true)
    		  addElement("serverInfo", true)
    		  addElement("techMsgL", true)
    		  addElement("weatherConfig", true)
    		  addElement("appHintFtr", true)
    		  addElement("atRes", true)
    		  addElement("clientVersion", true)
    		  // Index 26, the enum element whose serializer sits in lazy[26]. Its bit in
    		  // deserialize is 1 shl 26 = 67108864.
    		  addElement("enc", true)
    		  addElement("enrichmentProxyInfo", true)
    		  addElement("fpB", true)
    		  addElement("fpE", true)
    		  addElement("hciVersion", true)
    		  addElement("planrtTS", true)
    		  addElement("raaInfo", true)
    		  // Indices 32 to 35 lie past the 32 bits of one Int, which is why deserialize tracks
    		  // sD, sT and their neighbours in a second mask.
    		  addElement("sD", true)
    		  addElement("sT", true)
    		  addElement("serverVersion", true)
    		}

    /**
     * Gives one serializer per element, in descriptor order. The 17 list elements and the enum at
     * index 26 come from the lazy array, and the !! holds because those slots are non-null. Nested
     * objects and strings are wrapped in nullable, because their properties accept null. For
     * example, position 2 is CommonData.serializer().nullable, and position 26 is lazy[26], the
     * Encryption serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(lazy[0]!!.value, lazy[1]!!.value, CommonData.serializer().nullable, ConnectionGroupData.serializer().nullable, lazy[4]!!.value, lazy[5]!!.value, lazy[6]!!.value, HciGroup.serializer().nullable, lazy[8]!!.value, lazy[9]!!.value, lazy[10]!!.value, lazy[11]!!.value, lazy[12]!!.value, NewsFeed.serializer().nullable, lazy[14]!!.value, lazy[15]!!.value, lazy[16]!!.value, lazy[17]!!.value, lazy[18]!!.value, lazy[19]!!.value, ServerInfo.serializer().nullable, lazy[21]!!.value, WeatherConfig.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, lazy[26]!!.value, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

    /**
     * Builds an instance from either of the two decoding paths the format may choose. In both,
     * each element is read into a local, and its bit is set in m1 or m2. The object is built only
     * after endStructure, so a failure part-way through produces no half-filled result.
     */
    override fun deserialize(decoder: Decoder): ServerInfoResult {
      val descriptor = descriptor
      // Every element read below goes through this composite decoder. It must be closed by the
      // endStructure call after the loop.
      val input = decoder.beginStructure(descriptor)
      // A local alias of the companion array, so the per-element branches can write lazy[i].
      val lazy = ServerInfoResult.lazy
      // bit masks of the elements read: m1 for elements 0..31, m2 for 32..35
      var m1: Int = 0
      // Bit k of m2 stands for element 32 + k. Only bits 0 to 3 are used.
      var m2: Int = 0

      // The locals are nullable, even for list elements, because they stay null until their
      // element is read. The final apply block uses the masks, not these nulls, to tell missing
      // from present.
      var cFilterActionL: List<FilterAction>? = null
      var cFltrRefL: List<Int>? = null
      var common: CommonData? = null
      var conGrpSettings: ConnectionGroupData? = null
      var contentStyleTplL: List<ContentStyleTemplate>? = null
      var euspRegL: List<EuspRegion>? = null
      var eventGroupL: List<EventGroup>? = null
      var groupL: HciGroup? = null
      var it: List<String>? = null
      var jnyRemarkL: List<Int>? = null
      var mapLayerConfL: List<MapLayerConf>? = null
      var msps: List<Msp>? = null
      var netMapGrpL: List<NetMapGroup>? = null
      var newsFeed: NewsFeed? = null
      var opL: List<Operator>? = null
      var poolInfoL: List<PoolInfo>? = null
      var propL: List<Property>? = null
      var regL: List<Region>? = null
      var reqParamGrpL: List<ReqParamGroup>? = null
      var rtSources: List<RtSource>? = null
      var serverInfo: ServerInfo? = null
      var techMsgL: List<String>? = null
      var weatherConfig: WeatherConfig? = null
      var appHintFtr: String? = null
      var atRes: String? = null
      var clientVersion: String? = null
      var enc: Encryption? = null
      var enrichmentProxyInfo: String? = null
      var fpB: String? = null
      var fpE: String? = null
      var hciVersion: String? = null
      var planrtTS: String? = null
      var raaInfo: String? = null
      var sD: String? = null
      var sT: String? = null
      var serverVersion: String? = null
      // A format that returns true promises to supply all elements in index order. The branch
      // therefore reads all 36 without calling decodeElementIndex and then marks every one as
      // present.
      if (input.decodeSequentially()) {
        // The cast is unchecked because the lazy serializers are stored as KSerializer<Any?>. It
        // matches because lazy[0] was built from ListSerializer(FilterAction.serializer()).
        cFilterActionL = input.decodeSerializableElement(descriptor, 0, lazy[0]!!.value) as List<FilterAction>?
        cFltrRefL = input.decodeSerializableElement(descriptor, 1, lazy[1]!!.value) as List<Int>?
        common = input.decodeNullableSerializableElement(descriptor, 2, CommonData.serializer())
        conGrpSettings = input.decodeNullableSerializableElement(descriptor, 3, ConnectionGroupData.serializer())
        contentStyleTplL = input.decodeSerializableElement(descriptor, 4, lazy[4]!!.value) as List<ContentStyleTemplate>?
        euspRegL = input.decodeSerializableElement(descriptor, 5, lazy[5]!!.value) as List<EuspRegion>?
        eventGroupL = input.decodeSerializableElement(descriptor, 6, lazy[6]!!.value) as List<EventGroup>?
        groupL = input.decodeNullableSerializableElement(descriptor, 7, HciGroup.serializer())
        it = input.decodeSerializableElement(descriptor, 8, lazy[8]!!.value) as List<String>?
        jnyRemarkL = input.decodeSerializableElement(descriptor, 9, lazy[9]!!.value) as List<Int>?
        mapLayerConfL = input.decodeSerializableElement(descriptor, 10, lazy[10]!!.value) as List<MapLayerConf>?
        msps = input.decodeSerializableElement(descriptor, 11, lazy[11]!!.value) as List<Msp>?
        netMapGrpL = input.decodeSerializableElement(descriptor, 12, lazy[12]!!.value) as List<NetMapGroup>?
        newsFeed = input.decodeNullableSerializableElement(descriptor, 13, NewsFeed.serializer())
        opL = input.decodeSerializableElement(descriptor, 14, lazy[14]!!.value) as List<Operator>?
        poolInfoL = input.decodeSerializableElement(descriptor, 15, lazy[15]!!.value) as List<PoolInfo>?
        propL = input.decodeSerializableElement(descriptor, 16, lazy[16]!!.value) as List<Property>?
        regL = input.decodeSerializableElement(descriptor, 17, lazy[17]!!.value) as List<Region>?
        reqParamGrpL = input.decodeSerializableElement(descriptor, 18, lazy[18]!!.value) as List<ReqParamGroup>?
        rtSources = input.decodeSerializableElement(descriptor, 19, lazy[19]!!.value) as List<RtSource>?
        serverInfo = input.decodeNullableSerializableElement(descriptor, 20, ServerInfo.serializer())
        techMsgL = input.decodeSerializableElement(descriptor, 21, lazy[21]!!.value) as List<String>?
        weatherConfig = input.decodeNullableSerializableElement(descriptor, 22, WeatherConfig.serializer())
        appHintFtr = input.decodeNullableSerializableElement(descriptor, 23, String.serializer())
        atRes = input.decodeNullableSerializableElement(descriptor, 24, String.serializer())
        clientVersion = input.decodeNullableSerializableElement(descriptor, 25, String.serializer())
        // Read with the enum serializer from lazy[26] rather than a nullable wrapper, matching the
        // non-null enc property.
        enc = input.decodeSerializableElement(descriptor, 26, lazy[26]!!.value) as Encryption?
        enrichmentProxyInfo = input.decodeNullableSerializableElement(descriptor, 27, String.serializer())
        fpB = input.decodeNullableSerializableElement(descriptor, 28, String.serializer())
        fpE = input.decodeNullableSerializableElement(descriptor, 29, String.serializer())
        hciVersion = input.decodeNullableSerializableElement(descriptor, 30, String.serializer())
        planrtTS = input.decodeNullableSerializableElement(descriptor, 31, String.serializer())
        raaInfo = input.decodeNullableSerializableElement(descriptor, 32, String.serializer())
        sD = input.decodeNullableSerializableElement(descriptor, 33, String.serializer())
        sT = input.decodeNullableSerializableElement(descriptor, 34, String.serializer())
        serverVersion = input.decodeNullableSerializableElement(descriptor, 35, String.serializer())
        // Marks every element as present, so the apply block copies the decoded values and writes
        // no defaults. In two's complement, -1 sets all 32 bits of m1, for elements 0 to 31.
        m1 = -1
        // 15 is binary 1111, setting bits 0 to 3 of m2 for elements 32 to 35.
        m2 = 15
      } else {
        // Asks the format for the next element index until it reports DECODE_DONE. Elements may
        // arrive in any order, any number of them may be absent, and an index can come more than
        // once.
        var shouldContinue = true
        while (shouldContinue) {
          when (val i = input.decodeElementIndex(descriptor)) {
            // Ends the loop. Elements that never arrived keep a clear bit and get their defaults
            // later.
            DECODE_DONE -> shouldContinue = false
            0 -> {
              // The value read so far is passed as the previous value. If the input repeats an
              // element, the format decides whether the new read builds on it or replaces it.
              // Either way, the bit stays set.
              cFilterActionL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, cFilterActionL) as List<FilterAction>?
              m1 = m1 or 1
            }
            1 -> {
              cFltrRefL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, cFltrRefL) as List<Int>?
              m1 = m1 or 2
            }
            2 -> {
              // Setting bit 2 even when the decoded value is null lets the result keep an explicit
              // null. Missing and null both end as null for this property.
              common = input.decodeNullableSerializableElement(descriptor, i, CommonData.serializer(), common)
              m1 = m1 or 4
            }
            3 -> {
              conGrpSettings = input.decodeNullableSerializableElement(descriptor, i, ConnectionGroupData.serializer(), conGrpSettings)
              m1 = m1 or 8
            }
            4 -> {
              contentStyleTplL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, contentStyleTplL) as List<ContentStyleTemplate>?
              m1 = m1 or 16
            }
            5 -> {
              euspRegL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, euspRegL) as List<EuspRegion>?
              m1 = m1 or 32
            }
            6 -> {
              eventGroupL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, eventGroupL) as List<EventGroup>?
              m1 = m1 or 64
            }
            7 -> {
              // 128 is 1 shl 7, the bit for index 7.
              groupL = input.decodeNullableSerializableElement(descriptor, i, HciGroup.serializer(), groupL)
              m1 = m1 or 128
            }
            8 -> {
              it = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, it) as List<String>?
              m1 = m1 or 256
            }
            9 -> {
              jnyRemarkL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, jnyRemarkL) as List<Int>?
              m1 = m1 or 512
            }
            10 -> {
              mapLayerConfL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, mapLayerConfL) as List<MapLayerConf>?
              m1 = m1 or 1024
            }
            11 -> {
              msps = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, msps) as List<Msp>?
              m1 = m1 or 2048
            }
            12 -> {
              netMapGrpL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, netMapGrpL) as List<NetMapGroup>?
              m1 = m1 or 4096
            }
            13 -> {
              newsFeed = input.decodeNullableSerializableElement(descriptor, i, NewsFeed.serializer(), newsFeed)
              m1 = m1 or 8192
            }
            14 -> {
              opL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, opL) as List<Operator>?
              m1 = m1 or 16384
            }
            15 -> {
              poolInfoL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, poolInfoL) as List<PoolInfo>?
              m1 = m1 or 32768
            }
            16 -> {
              propL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, propL) as List<Property>?
              m1 = m1 or 65536
            }
            17 -> {
              // 131072 is 1 shl 17, matching index 17.
              regL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, regL) as List<Region>?
              m1 = m1 or 131072
            }
            18 -> {
              reqParamGrpL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, reqParamGrpL) as List<ReqParamGroup>?
              m1 = m1 or 262144
            }
            19 -> {
              rtSources = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, rtSources) as List<RtSource>?
              m1 = m1 or 524288
            }
            20 -> {
              // 1048576 is 1 shl 20, the bit for index 20.
              serverInfo = input.decodeNullableSerializableElement(descriptor, i, ServerInfo.serializer(), serverInfo)
              m1 = m1 or 1048576
            }
            21 -> {
              techMsgL = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, techMsgL) as List<String>?
              m1 = m1 or 2097152
            }
            22 -> {
              weatherConfig = input.decodeNullableSerializableElement(descriptor, i, WeatherConfig.serializer(), weatherConfig)
              m1 = m1 or 4194304
            }
            23 -> {
              appHintFtr = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), appHintFtr)
              m1 = m1 or 8388608
            }
            24 -> {
              atRes = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), atRes)
              m1 = m1 or 16777216
            }
            25 -> {
              clientVersion = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), clientVersion)
              m1 = m1 or 33554432
            }
            26 -> {
              // If the format stored no enum value here, the !! in the apply block would throw. A
              // non-null Encryption is expected whenever bit 26 is set.
              enc = input.decodeSerializableElement(descriptor, i, lazy[i]!!.value, enc) as Encryption?
              m1 = m1 or 67108864
            }
            27 -> {
              enrichmentProxyInfo = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), enrichmentProxyInfo)
              m1 = m1 or 134217728
            }
            28 -> {
              fpB = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), fpB)
              m1 = m1 or 268435456
            }
            29 -> {
              fpE = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), fpE)
              m1 = m1 or 536870912
            }
            30 -> {
              hciVersion = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), hciVersion)
              m1 = m1 or 1073741824
            }
            31 -> {
              planrtTS = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), planrtTS)
              // Bit 31 is the sign bit of an Int. The literal 0x80000000 does not fit in an Int,
              // so it is written as a Long and narrowed, which gives Int.MIN_VALUE.
              m1 = m1 or 0x80000000.toInt()
            }
            32 -> {
              raaInfo = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), raaInfo)
              // Element 32 is the first to use m2. Element i sets bit i - 32, so this is bit 0.
              m2 = m2 or 1
            }
            33 -> {
              sD = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), sD)
              m2 = m2 or 2
            }
            34 -> {
              sT = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), sT)
              m2 = m2 or 4
            }
            35 -> {
              serverVersion = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), serverVersion)
              // Index 35 sets bit 3 of m2, the highest bit in the 15 assigned on the sequential
              // path.
              m2 = m2 or 8
            }
            else -> throw UnknownFieldException(i)
          }
        }
      }
      // Closes the structure before the object is built. The format may check here that the input
      // structure is complete.
      input.endStructure(descriptor)
      // Builds through the Int constructor, then overwrites all 36 properties, so the result does
      // not depend on the values that constructor leaves.
      return ServerInfoResult(0).apply {
        // A clear bit means the element never arrived, so the list default is written. A set bit
        // means it was decoded with a non-null list serializer, so the !! holds. For example, with
        // m1 = 5 (bits 0 and 2), cFilterActionL takes the decoded list and cFltrRefL becomes
        // emptyList().
        this.cFilterActionL = if(m1 and 1 == 0) emptyList() else cFilterActionL!!
        this.cFltrRefL = if(m1 and 2 == 0) emptyList() else cFltrRefL!!
        // For nullable objects, a set bit copies the decoded value as is, and that value may
        // itself be null.
        this.common = if(m1 and 4 == 0) null else common
        this.conGrpSettings = if(m1 and 8 == 0) null else conGrpSettings
        this.contentStyleTplL = if(m1 and 16 == 0) emptyList() else contentStyleTplL!!
        this.euspRegL = if(m1 and 32 == 0) emptyList() else euspRegL!!
        this.eventGroupL = if(m1 and 64 == 0) emptyList() else eventGroupL!!
        this.groupL = if(m1 and 128 == 0) null else groupL
        this.it = if(m1 and 256 == 0) emptyList() else it!!
        this.jnyRemarkL = if(m1 and 512 == 0) emptyList() else jnyRemarkL!!
        this.mapLayerConfL = if(m1 and 1024 == 0) emptyList() else mapLayerConfL!!
        this.msps = if(m1 and 2048 == 0) emptyList() else msps!!
        this.netMapGrpL = if(m1 and 4096 == 0) emptyList() else netMapGrpL!!
        this.newsFeed = if(m1 and 8192 == 0) null else newsFeed
        this.opL = if(m1 and 16384 == 0) emptyList() else opL!!
        this.poolInfoL = if(m1 and 32768 == 0) emptyList() else poolInfoL!!
        this.propL = if(m1 and 65536 == 0) emptyList() else propL!!
        this.regL = if(m1 and 131072 == 0) emptyList() else regL!!
        this.reqParamGrpL = if(m1 and 262144 == 0) emptyList() else reqParamGrpL!!
        this.rtSources = if(m1 and 524288 == 0) emptyList() else rtSources!!
        this.serverInfo = if(m1 and 1048576 == 0) null else serverInfo
        this.techMsgL = if(m1 and 2097152 == 0) emptyList() else techMsgL!!
        this.weatherConfig = if(m1 and 4194304 == 0) null else weatherConfig
        this.appHintFtr = if(m1 and 8388608 == 0) null else appHintFtr
        this.atRes = if(m1 and 16777216 == 0) null else atRes
        this.clientVersion = if(m1 and 33554432 == 0) null else clientVersion
        // Falls back to UNKNOWN when "enc" was absent, the same value serialize treats as the
        // default.
        this.enc = if(m1 and 67108864 == 0) Encryption.UNKNOWN else enc!!
        this.enrichmentProxyInfo = if(m1 and 134217728 == 0) null else enrichmentProxyInfo
        this.fpB = if(m1 and 268435456 == 0) null else fpB
        this.fpE = if(m1 and 536870912 == 0) null else fpE
        this.hciVersion = if(m1 and 1073741824 == 0) null else hciVersion
        // The test works even though the mask is negative: m1 and Int.MIN_VALUE is nonzero exactly
        // when bit 31 is set.
        this.planrtTS = if(m1 and 0x80000000.toInt() == 0) null else planrtTS
        // m2 masks 1, 2, 4 and 8 select elements 32, 33, 34 and 35.
        this.raaInfo = if(m2 and 1 == 0) null else raaInfo
        this.sD = if(m2 and 2 == 0) null else sD
        this.sT = if(m2 and 4 == 0) null else sT
        this.serverVersion = if(m2 and 8 == 0) null else serverVersion
      }
    }

    /**
     * Writes the elements in index order. Each is written either when the format's
     * shouldEncodeElementDefault asks for defaults or when the value differs from its default. If
     * nothing differs and the format skips defaults, only an empty structure is written.
     */
    override fun serialize(encoder: Encoder, value: ServerInfoResult) {
      val descriptor = descriptor
      val output = encoder.beginStructure(descriptor)
      // != here is structural equality, so any empty list equals emptyList() and is skipped,
      // whatever its implementation class.
      if(output.shouldEncodeElementDefault(descriptor, 0) || value.cFilterActionL != emptyList<FilterAction>())
        output.encodeSerializableElement(descriptor, 0, lazy[0]!!.value, value.cFilterActionL)
      if(output.shouldEncodeElementDefault(descriptor, 1) || value.cFltrRefL != emptyList<Int>())
        output.encodeSerializableElement(descriptor, 1, lazy[1]!!.value, value.cFltrRefL)
      // A null object equals its default and is left out unless defaults are requested. An
      // explicit null is therefore indistinguishable from a missing one after a round trip.
      if(output.shouldEncodeElementDefault(descriptor, 2) || value.common != null)
        output.encodeNullableSerializableElement(descriptor, 2, CommonData.serializer(), value.common)
      if(output.shouldEncodeElementDefault(descriptor, 3) || value.conGrpSettings != null)
        output.encodeNullableSerializableElement(descriptor, 3, ConnectionGroupData.serializer(), value.conGrpSettings)
      if(output.shouldEncodeElementDefault(descriptor, 4) || value.contentStyleTplL != emptyList<ContentStyleTemplate>())
        output.encodeSerializableElement(descriptor, 4, lazy[4]!!.value, value.contentStyleTplL)
      if(output.shouldEncodeElementDefault(descriptor, 5) || value.euspRegL != emptyList<EuspRegion>())
        output.encodeSerializableElement(descriptor, 5, lazy[5]!!.value, value.euspRegL)
      if(output.shouldEncodeElementDefault(descriptor, 6) || value.eventGroupL != emptyList<EventGroup>())
        output.encodeSerializableElement(descriptor, 6, lazy[6]!!.value, value.eventGroupL)
      if(output.shouldEncodeElementDefault(descriptor, 7) || value.groupL != null)
        output.encodeNullableSerializableElement(descriptor, 7, HciGroup.serializer(), value.groupL)
      // Element 8 follows the same rule as the other lists: it is written when not empty or when
      // the format asks for defaults.
      if(output.shouldEncodeElementDefault(descriptor, 8) || value.it != emptyList<String>())
        output.encodeSerializableElement(descriptor, 8, lazy[8]!!.value, value.it)
      if(output.shouldEncodeElementDefault(descriptor, 9) || value.jnyRemarkL != emptyList<Int>())
        output.encodeSerializableElement(descriptor, 9, lazy[9]!!.value, value.jnyRemarkL)
      if(output.shouldEncodeElementDefault(descriptor, 10) || value.mapLayerConfL != emptyList<MapLayerConf>())
        output.encodeSerializableElement(descriptor, 10, lazy[10]!!.value, value.mapLayerConfL)
      if(output.shouldEncodeElementDefault(descriptor, 11) || value.msps != emptyList<Msp>())
        output.encodeSerializableElement(descriptor, 11, lazy[11]!!.value, value.msps)
      if(output.shouldEncodeElementDefault(descriptor, 12) || value.netMapGrpL != emptyList<NetMapGroup>())
        output.encodeSerializableElement(descriptor, 12, lazy[12]!!.value, value.netMapGrpL)
      if(output.shouldEncodeElementDefault(descriptor, 13) || value.newsFeed != null)
        output.encodeNullableSerializableElement(descriptor, 13, NewsFeed.serializer(), value.newsFeed)
      if(output.shouldEncodeElementDefault(descriptor, 14) || value.opL != emptyList<Operator>())
        output.encodeSerializableElement(descriptor, 14, lazy[14]!!.value, value.opL)
      if(output.shouldEncodeElementDefault(descriptor, 15) || value.poolInfoL != emptyList<PoolInfo>())
        output.encodeSerializableElement(descriptor, 15, lazy[15]!!.value, value.poolInfoL)
      if(output.shouldEncodeElementDefault(descriptor, 16) || value.propL != emptyList<Property>())
        output.encodeSerializableElement(descriptor, 16, lazy[16]!!.value, value.propL)
      if(output.shouldEncodeElementDefault(descriptor, 17) || value.regL != emptyList<Region>())
        output.encodeSerializableElement(descriptor, 17, lazy[17]!!.value, value.regL)
      if(output.shouldEncodeElementDefault(descriptor, 18) || value.reqParamGrpL != emptyList<ReqParamGroup>())
        output.encodeSerializableElement(descriptor, 18, lazy[18]!!.value, value.reqParamGrpL)
      if(output.shouldEncodeElementDefault(descriptor, 19) || value.rtSources != emptyList<RtSource>())
        output.encodeSerializableElement(descriptor, 19, lazy[19]!!.value, value.rtSources)
      if(output.shouldEncodeElementDefault(descriptor, 20) || value.serverInfo != null)
        output.encodeNullableSerializableElement(descriptor, 20, ServerInfo.serializer(), value.serverInfo)
      if(output.shouldEncodeElementDefault(descriptor, 21) || value.techMsgL != emptyList<String>())
        output.encodeSerializableElement(descriptor, 21, lazy[21]!!.value, value.techMsgL)
      if(output.shouldEncodeElementDefault(descriptor, 22) || value.weatherConfig != null)
        output.encodeNullableSerializableElement(descriptor, 22, WeatherConfig.serializer(), value.weatherConfig)
      if(output.shouldEncodeElementDefault(descriptor, 23) || value.appHintFtr != null)
        output.encodeNullableSerializableElement(descriptor, 23, String.serializer(), value.appHintFtr)
      if(output.shouldEncodeElementDefault(descriptor, 24) || value.atRes != null)
        output.encodeNullableSerializableElement(descriptor, 24, String.serializer(), value.atRes)
      if(output.shouldEncodeElementDefault(descriptor, 25) || value.clientVersion != null)
        output.encodeNullableSerializableElement(descriptor, 25, String.serializer(), value.clientVersion)
      // Compared by identity against the enum constant. Only a value other than UNKNOWN forces the
      // element out.
      if(output.shouldEncodeElementDefault(descriptor, 26) || value.enc != Encryption.UNKNOWN)
        output.encodeSerializableElement(descriptor, 26, lazy[26]!!.value, value.enc)
      if(output.shouldEncodeElementDefault(descriptor, 27) || value.enrichmentProxyInfo != null)
        output.encodeNullableSerializableElement(descriptor, 27, String.serializer(), value.enrichmentProxyInfo)
      if(output.shouldEncodeElementDefault(descriptor, 28) || value.fpB != null)
        output.encodeNullableSerializableElement(descriptor, 28, String.serializer(), value.fpB)
      if(output.shouldEncodeElementDefault(descriptor, 29) || value.fpE != null)
        output.encodeNullableSerializableElement(descriptor, 29, String.serializer(), value.fpE)
      if(output.shouldEncodeElementDefault(descriptor, 30) || value.hciVersion != null)
        output.encodeNullableSerializableElement(descriptor, 30, String.serializer(), value.hciVersion)
      if(output.shouldEncodeElementDefault(descriptor, 31) || value.planrtTS != null)
        output.encodeNullableSerializableElement(descriptor, 31, String.serializer(), value.planrtTS)
      // Index 32 onward uses the same test. The two-mask split exists only in deserialize, and
      // here each index is written directly.
      if(output.shouldEncodeElementDefault(descriptor, 32) || value.raaInfo != null)
        output.encodeNullableSerializableElement(descriptor, 32, String.serializer(), value.raaInfo)
      if(output.shouldEncodeElementDefault(descriptor, 33) || value.sD != null)
        output.encodeNullableSerializableElement(descriptor, 33, String.serializer(), value.sD)
      if(output.shouldEncodeElementDefault(descriptor, 34) || value.sT != null)
        output.encodeNullableSerializableElement(descriptor, 34, String.serializer(), value.sT)
      // The last element. Any element added later needs an entry here, in the descriptor, in
      // childSerializers, in the lazy array and in both decode paths.
      if(output.shouldEncodeElementDefault(descriptor, 35) || value.serverVersion != null)
        output.encodeNullableSerializableElement(descriptor, 35, String.serializer(), value.serverVersion)
      // Closes the structure opened by beginStructure. This must come after all 36 element writes.
      output.endStructure(descriptor)
    }
  }
}
