package de.talnolor.model

import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.GeneratedSerializer
import talnolor.KSerializer
import talnolor.PluginGeneratedSerialDescriptor
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.SerializerMarker
import talnolor.UnknownFieldException
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * Carries floor data as a list of graphs that may be null. The field must still be present when
 * decoding.
 */
@Serializable
data class FloorInfo(
    val graphs: List<DataGraph>?
) {

    /**
     * Flattens every sub-graph's entries into one list, keeping graph order and then sub-graph
     * order. A graph with sub-graphs of 2 and 3 entries plus a graph with 1 gives 6 entries.
     * Returns null, not an empty list, when graphs is null. An empty graphs list gives an empty
     * list.
     */
    fun getAllEntries(): ArrayList<Any>? {
        if (graphs == null) {
            return null
        }
        val allEntries = ArrayList<Any>()
        for (dataGraph in graphs) {
            val entries = ArrayList<Any>()
            for (subGraph in dataGraph.subGraphs) {
                entries.addAll(subGraph.entries)
            }
            allEntries.addAll(entries)
        }
        return allEntries
    }

    @SerializerMarker
    object FloorInfoSerializer : GeneratedSerializer<FloorInfo> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.model.FloorInfo", this, 1).apply {
            // false marks the element as not optional, so absence is an error even though null is
            // an accepted value.
            addElement("graphs", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Wrapped as nullable so an explicit null for graphs is accepted.
            return arrayOf(serializers[0].nullable)
        }

        override fun serialize(encoder: Encoder, value: FloorInfo) {
            encoder.beginStructure(descriptor).let { encoderLoc ->
                encoderLoc.encodeNullableSerializableElement(descriptor, 0, serializers[0], value.graphs)
                encoderLoc.endStructure(descriptor)
            }
        }

        override fun deserialize(decoder: Decoder): FloorInfo {
            // Bit mask of decoded elements; bit 0 is graphs.
            var seen = 0
            var b0: List<DataGraph>? = null

            decoder.beginStructure(descriptor).let { decoderLoc ->
                
                if (decoderLoc.decodeSequentially()) {
                    // Sequential decoding yields every element in descriptor order without
                    // indices, so the element counts as seen.
                    b0 = decoderLoc.decodeNullableSerializableElement(descriptor, 0, serializers[0]) as List<DataGraph>?
                    seen = 1
                }
                else while (true) {
                    // -1 ends the structure; any index other than 0 is rejected.
                    when (val index = decoderLoc.decodeElementIndex(descriptor)) {
                        -1 -> break

                        0 -> {
                            // Passes the earlier value so a repeated element can be merged with it
                            // instead of silently replacing it.
                            b0 = decoderLoc.decodeNullableSerializableElement(descriptor, 0, serializers[0], b0) as List<DataGraph>?
                            seen = 1
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
                decoderLoc.endStructure(descriptor)
                
            }

            // "graphs" is required, even though its value may be null
            if ((seen and 1) != 1) {
                throwMissingFieldException(seen, 1, descriptor)
            }
            return FloorInfo(b0
            )
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    }
    companion object {
        /**
         * Index 0 must match descriptor element 0. The cast lets the one array be shared by the
         * encode and decode calls.
         */
        private val serializers : Array<KSerializer<Any>> = arrayOf(ArrayListSerializer(
            DataGraph.serializer()
        ) as KSerializer<Any>)
fun serializer(): KSerializer<FloorInfo> {
            return FloorInfoSerializer
        }
    }
}
