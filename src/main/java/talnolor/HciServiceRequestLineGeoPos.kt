/*
 * Serializes HciServiceRequestLineGeoPos, whose eight elements are all optional: two lists, a
 * GeoRect, a RequestRadius, two nullable strings and two ints where -1 means unset. The list
 * serializers sit in the companion's lazy serializers array, and childSerializers, deserialize and
 * serialize all fetch them by element index. deserialize records the elements it reads in a bit
 * mask, then builds the object through the marker constructor and fills each field, giving absent
 * ones the declared default (empty list, null or -1). serialize omits any element equal to that
 * default unless the format asks for defaults, so a round trip restores the same values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package talnolor

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

class HciServiceRequestLineGeoPos: BaseRequest {
    var jnyFltrL: List<JourneyFilter> = emptyList()
    var locFltrL: List<RequestFilter> = emptyList()
    var rect: GeoRect? = null
    var ring: RequestRadius? = null
    var date: String? = null
    /**
     * period and zoom use -1 as unset: serialize skips -1, and deserialize writes -1 back when the
     * element is missing.
     */
    var period: Int = -1
    var time: String? = null
    var zoom: Int = -1

    constructor() : super()

    // Used by the deserializer, which assigns every field afterwards
    constructor(marker: Int) : super()

    @Serializer(forClass = HciServiceRequestLineGeoPos::class)
    object HciServiceRequestLineGeoPosSerializer: GeneratedSerializer<HciServiceRequestLineGeoPos>{
        // Every element is flagged optional, so decoding never fails on a missing field; element
        // index i corresponds to bit 1 shl i in deserialize.
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_LineGeoPos", this, 8).apply {
            addElement("jnyFltrL", true)
            addElement("locFltrL", true)
            addElement("rect", true)
            addElement("ring", true)
            addElement("date", true)
            addElement("period", true)
            addElement("time", true)
            addElement("zoom", true)
        }

        // Slots 0 and 1 come from the companion's lazy array, the same instances that deserialize
        // and serialize use; `!!` relies on those slots being non-null.
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            HciServiceRequestLineGeoPos.serializers[0]!!.value,
            HciServiceRequestLineGeoPos.serializers[1]!!.value,
            GeoRect.serializer().nullable,
            RequestRadius.serializer().nullable,
            StringSerializer.nullable,
            IntSerializer,
            StringSerializer.nullable,
            IntSerializer
        )

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HciServiceRequestLineGeoPos {
            val desc = descriptor
            // Bit i marks element i as read; e.g. input holding only date and zoom leaves
            // 0B10010000.
            var bitMask0 = 0B0
            val cStructInput = decoder.beginStructure(desc)
            var jnyFltrL: List<JourneyFilter>?
            var locFltrL: List<RequestFilter>?
            var rect: GeoRect?
            var ring: RequestRadius?
            var date: String?
            var period: Int
            var time: String?
            var zoom: Int
            if (cStructInput.decodeSequentially()) {
                // The cast restores the list type from KSerializer<Any>; because of erasure it
                // checks only that the value is a List.
                jnyFltrL = cStructInput.decodeSerializableElement(desc, 0, HciServiceRequestLineGeoPos.serializers[0]!!.value, null) as List<JourneyFilter>
                bitMask0 = bitMask0 or 0B1
                locFltrL = cStructInput.decodeSerializableElement(desc, 1, HciServiceRequestLineGeoPos.serializers[1]!!.value, null) as List<RequestFilter>
                bitMask0 = bitMask0 or 0B10
                rect = cStructInput.decodeNullableSerializableElement(desc, 2, GeoRect.serializer(), null)
                bitMask0 = bitMask0 or 0B100
                ring = cStructInput.decodeNullableSerializableElement(desc, 3, RequestRadius.serializer(), null)
                bitMask0 = bitMask0 or 0B1000
                date = cStructInput.decodeNullableSerializableElement(desc, 4, StringSerializer, null)
                bitMask0 = bitMask0 or 0B10000
                period = cStructInput.decodeIntElement(desc, 5)
                bitMask0 = bitMask0 or 0B100000
                time = cStructInput.decodeNullableSerializableElement(desc, 6, StringSerializer, null)
                bitMask0 = bitMask0 or 0B1000000
                zoom = cStructInput.decodeIntElement(desc, 7)
                bitMask0 = bitMask0 or 0B10000000
            }else{
                // These starting values matter only when an element arrives; absent ones are
                // replaced by defaults below, so the 0 for period and zoom never reaches the
                // object.
                zoom = 0
                period = 0
                locFltrL = null
                time = null
                jnyFltrL = null
                date = null
                rect = null
                ring = null
                var decoding = true
                while (decoding){
                    when (val index = cStructInput.decodeElementIndex(desc)){
                        CompositeDecoder.DECODE_DONE -> decoding = false
                        0 -> {
                            // Passing the earlier list as the old value lets the decoder merge or
                            // replace a repeated element.
                            jnyFltrL = cStructInput.decodeSerializableElement(desc, index, HciServiceRequestLineGeoPos.serializers[0]!!.value, jnyFltrL) as List<JourneyFilter>
                            bitMask0 = bitMask0 or 0B1
                        }
                        1 -> {
                            locFltrL = cStructInput.decodeSerializableElement(desc, index, HciServiceRequestLineGeoPos.serializers[1]!!.value, locFltrL) as List<RequestFilter>
                            bitMask0 = bitMask0 or 0B10
                        }
                        2 -> {
                            rect = cStructInput.decodeNullableSerializableElement(desc, index, GeoRect.serializer(), rect)
                            bitMask0 = bitMask0 or 0B100
                        }
                        3 -> {
                            ring = cStructInput.decodeNullableSerializableElement(desc, index, RequestRadius.serializer(), ring)
                            bitMask0 = bitMask0 or 0B1000
                        }
                        4 -> {
                            date = cStructInput.decodeNullableSerializableElement(desc, index, StringSerializer, date)
                            bitMask0 = bitMask0 or 0B10000
                        }
                        5 -> {
                            period = cStructInput.decodeIntElement(desc, index)
                            bitMask0 = bitMask0 or 0B100000
                        }
                        6 -> {
                            time = cStructInput.decodeNullableSerializableElement(desc, index, StringSerializer, time)
                            bitMask0 = bitMask0 or 0B1000000
                        }
                        7 -> {
                            zoom = cStructInput.decodeIntElement(desc, index)
                            bitMask0 = bitMask0 or 0B10000000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            cStructInput.endStructure(desc)
            // The argument only selects the marker overload; its value is not used.
            val hciServiceRequestLineGeoPos = HciServiceRequestLineGeoPos(0)
            // `!!` holds because bit 0 is set only right after jnyFltrL was assigned from a
            // non-nullable list serializer.
            hciServiceRequestLineGeoPos.jnyFltrL = if (bitMask0 and 0B1 == 0) emptyList() else jnyFltrL!!
            hciServiceRequestLineGeoPos.locFltrL = if (bitMask0 and 0B10 == 0) emptyList() else locFltrL!!
            hciServiceRequestLineGeoPos.rect = if (bitMask0 and 0B100 == 0) null else rect
            hciServiceRequestLineGeoPos.ring = if (bitMask0 and 0B1000 == 0) null else ring
            hciServiceRequestLineGeoPos.date = if (bitMask0 and 0B10000 == 0) null else date
            // An absent period becomes -1, not the 0 placeholder; e.g. input with only zoom 5
            // yields period -1 and zoom 5.
            hciServiceRequestLineGeoPos.period = if (bitMask0 and 0B100000 == 0) -1 else period
            hciServiceRequestLineGeoPos.time = if (bitMask0 and 0B1000000 == 0) null else time
            hciServiceRequestLineGeoPos.zoom = if (bitMask0 and 0B10000000 == 0) -1 else zoom
            return hciServiceRequestLineGeoPos
        }

        override fun serialize(encoder: Encoder, obj: HciServiceRequestLineGeoPos) {
            val desc = descriptor
            val structEncoder = encoder.beginStructure(desc)
            // List equality is used, so any empty list, not only the emptyList() instance, counts
            // as the default and is omitted.
            if (structEncoder.shouldEncodeElementDefault(desc, 0) || obj.jnyFltrL != emptyList<JourneyFilter>()){
                structEncoder.encodeSerializableElement(desc, 0, HciServiceRequestLineGeoPos.serializers[0]!!.value, obj.jnyFltrL)
            }
            if (structEncoder.shouldEncodeElementDefault(desc, 1) || obj.locFltrL != emptyList<RequestFilter>()){
                structEncoder.encodeSerializableElement(desc, 1, HciServiceRequestLineGeoPos.serializers[1]!!.value, obj.locFltrL)
            }
            if (structEncoder.shouldEncodeElementDefault(desc, 2) || null != obj.rect){
                structEncoder.encodeNullableSerializableElement(desc, 2, GeoRect.serializer(), obj.rect)
            }
            if (structEncoder.shouldEncodeElementDefault(desc, 3) || null != obj.ring){
                structEncoder.encodeNullableSerializableElement(desc, 3, RequestRadius.serializer(), obj.ring)
            }
            if (structEncoder.shouldEncodeElementDefault(desc, 4) || null != obj.date){
                structEncoder.encodeNullableSerializableElement(desc, 4, StringSerializer, obj.date)
            }
            // Only -1 is skipped, so a period of 0 is written.
            if (structEncoder.shouldEncodeElementDefault(desc, 5) || obj.period != -1){
                structEncoder.encodeIntElement(desc, 5, obj.period)
            }
            if (structEncoder.shouldEncodeElementDefault(desc, 6) || null != obj.time){
                structEncoder.encodeNullableSerializableElement(desc, 6, StringSerializer, obj.time)
            }
            if (structEncoder.shouldEncodeElementDefault(desc, 7) || obj.zoom != -1){
                structEncoder.encodeIntElement(desc, 7, obj.zoom)
            }
            structEncoder.endStructure(desc)
        }
    }

    companion object{
        fun serializer(): KSerializer<HciServiceRequestLineGeoPos> = HciServiceRequestLineGeoPosSerializer

        /**
         * Indexed by element: lazy entries for the two list elements and null for the rest, whose
         * serializers are used directly. PUBLICATION mode may build a serializer more than once on
         * a race, but every caller gets the one published value.
         */
        @Suppress("UNCHECKED_CAST")
        val serializers: Array<Lazy<KSerializer<Any>>?> = arrayOf<Lazy<KSerializer<Any>>?>(lazy(LazyThreadSafetyMode.PUBLICATION){
            ListSerializer(JourneyFilter.serializer()) as KSerializer<Any>
        }, lazy(LazyThreadSafetyMode.PUBLICATION){
            ListSerializer(RequestFilter.serializer()) as KSerializer<Any>
        }, null, null, null, null, null, null)
    }
}
