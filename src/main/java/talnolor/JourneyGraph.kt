/*
 * Holds a journey graph result and the kotlinx.serialization serializer that reads and writes it.
 * The serializer declares five optional elements in a fixed order. The element index, the
 * descriptor order, the lazySerializers slot and the presence bit all line up: common is 0 with
 * bit 1, and so on up to techMsgL at 4 with bit 16. Decoding records which elements arrived and
 * fills the rest with null or empty lists. Encoding leaves out values equal to those defaults
 * unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor and UnknownFieldException are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlinx.serialization.InternalSerializationApi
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

@TypeAnnotation
class JourneyGraph : HCIServiceResult {

    var common: CommonData? = null
    /**
     * The empty-list defaults are the same values the deserializer assigns for absent elements and
     * the serializer treats as omittable.
     */
    var locStartEndRefL: List<Int> = emptyList()
    var locStopRefL: List<Int> = emptyList()
    var prodGraphL: List<ProdGraph> = emptyList()
    var techMsgL: List<String> = emptyList()

    constructor() : super()

    // Constructor used by the deserializer, which assigns every field afterwards.
    constructor(seen: Int) : super(0)

    /**
     * Slot i serves element i. PUBLICATION mode may build a serializer more than once under
     * concurrent first access, but only one built value is published to every reader.
     */
    companion object {
        // Serializers of the list fields; "common" (index 0) has none here.
        @JvmField
        val lazySerializers: Array<Lazy<KSerializer<Any>>?> = arrayOf(
            null,
            lazy<KSerializer<Any>>(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) as KSerializer<Any> },
            lazy<KSerializer<Any>>(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) as KSerializer<Any> },
            lazy<KSerializer<Any>>(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ProdGraph.serializer()) as KSerializer<Any> },
            lazy<KSerializer<Any>>(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) as KSerializer<Any> }
        )

        fun serializer(): KSerializer<JourneyGraph> {
            return JourneyGraphSerializer
        }
    }

    @SerializerAnnotation
    object JourneyGraphSerializer : GeneratedSerializer<JourneyGraph> {
        /**
         * Passing true to addElement marks each element optional, so a missing key is not an
         * error. The order of these calls fixes the indexes 0 to 4 used throughout this
         * serializer.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_JourneyGraph", JourneyGraphSerializer, 5).apply {
            addElement("common", true)
            addElement("locStartEndRefL", true)
            addElement("locStopRefL", true)
            addElement("prodGraphL", true)
            addElement("techMsgL", true)
        }

        /**
         * Must follow the descriptor's index order. Only common is wrapped as nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            CommonData.serializer().nullable,
            lazySerializers[1]!!.value,
            lazySerializers[2]!!.value,
            lazySerializers[3]!!.value,
            lazySerializers[4]!!.value
        )

        override fun deserialize(decoder: Decoder): JourneyGraph {
            val descriptor = descriptor
            val composite = decoder.beginStructure(descriptor)
            // Bit 1 shl i is set once element i has been decoded.
            var flags = 0
            var common: CommonData? = null
            var locStartEndRefL: List<Int>? = null
            var locStopRefL: List<Int>? = null
            var prodGraphL: List<ProdGraph>? = null
            var techMsgL: List<String>? = null
            // Despite its name, this flag keeps the loop running while true; it becomes false when
            // the decoder reports the end.
            var eof = true
            // When the format promises every element in order, each element is read exactly once.
            // That is why all five bits are then set at once: 31 is binary 11111.
            if (composite.decodeSequentially()) {
                common = composite.decodeNullableSerializableElement(descriptor, 0, CommonData.serializer(), null)
                locStartEndRefL = composite.decodeSerializableElement(descriptor, 1, lazySerializers[1]!!.value, null) as List<Int>
                locStopRefL = composite.decodeSerializableElement(descriptor, 2, lazySerializers[2]!!.value, null) as List<Int>
                prodGraphL = composite.decodeSerializableElement(descriptor, 3, lazySerializers[3]!!.value, null) as List<ProdGraph>
                techMsgL = composite.decodeSerializableElement(descriptor, 4, lazySerializers[4]!!.value, null) as List<String>
                flags = 31
            } else {
                while (eof) {
                    // -1 is the decoder's end-of-structure marker; any index outside 0 to 4 throws
                    // UnknownFieldException.
                    val elementIndex = composite.decodeElementIndex(descriptor)
                    when (elementIndex) {
                        -1 -> eof = false
                        0 -> {
                            // The value decoded so far is passed as the previous value, so a
                            // repeated element receives its earlier result.
                            common = composite.decodeNullableSerializableElement(descriptor, 0, CommonData.serializer(), common)
                            flags = flags or 1
                        }
                        1 -> {
                            locStartEndRefL = composite.decodeSerializableElement(descriptor, 1, lazySerializers[1]!!.value, locStartEndRefL) as List<Int>
                            flags = flags or 2
                        }
                        2 -> {
                            locStopRefL = composite.decodeSerializableElement(descriptor, 2, lazySerializers[2]!!.value, locStopRefL) as List<Int>
                            flags = flags or 4
                        }
                        3 -> {
                            prodGraphL = composite.decodeSerializableElement(descriptor, 3, lazySerializers[3]!!.value, prodGraphL) as List<ProdGraph>
                            flags = flags or 8
                        }
                        4 -> {
                            techMsgL = composite.decodeSerializableElement(descriptor, 4, lazySerializers[4]!!.value, techMsgL) as List<String>
                            flags = flags or 16
                        }
                        else -> throw UnknownFieldException(elementIndex)
                    }
                }
            }
            composite.endStructure(descriptor)
            // The Int constructor only calls super(0); every field is assigned just below.
            val obj = JourneyGraph(0)
            // For example, input holding only prodGraphL gives flags 8: common becomes null and
            // the other three lists become empty. Each !! relies on a set bit meaning its variable
            // was assigned in the decode above.
            obj.common = if ((flags and 1) == 0) null else common
            obj.locStartEndRefL = if ((flags and 2) == 0) emptyList() else locStartEndRefL!!
            obj.locStopRefL = if ((flags and 4) == 0) emptyList() else locStopRefL!!
            obj.prodGraphL = if ((flags and 8) == 0) emptyList() else prodGraphL!!
            obj.techMsgL = if ((flags and 16) == 0) emptyList() else techMsgL!!
            return obj
        }

        /**
         * Each element is written if the format wants defaults encoded or the value differs from
         * its default. With defaults off, a graph with no common data and empty lists encodes as
         * an empty structure.
         */
        override fun serialize(encoder: Encoder, value: JourneyGraph) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)
            if (composite.shouldEncodeElementDefault(descriptor, 0) || value.common != null) {
                composite.encodeNullableSerializableElement(descriptor, 0, CommonData.serializer(), value.common)
            }
            // Comparison uses list equality, so any empty list counts as the default, not just the
            // emptyList() instance.
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.locStartEndRefL != emptyList<Int>()) {
                composite.encodeSerializableElement(descriptor, 1, lazySerializers[1]!!.value, value.locStartEndRefL)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.locStopRefL != emptyList<Int>()) {
                composite.encodeSerializableElement(descriptor, 2, lazySerializers[2]!!.value, value.locStopRefL)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 3) || value.prodGraphL != emptyList<ProdGraph>()) {
                composite.encodeSerializableElement(descriptor, 3, lazySerializers[3]!!.value, value.prodGraphL)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 4) || value.techMsgL != emptyList<String>()) {
                composite.encodeSerializableElement(descriptor, 4, lazySerializers[4]!!.value, value.techMsgL)
            }
            composite.endStructure(descriptor)
        }
    }
}
