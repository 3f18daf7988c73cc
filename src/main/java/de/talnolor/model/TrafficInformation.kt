/*
 * Holds traffic polylines and markers and converts them with a hand-written kotlinx.serialization
 * serializer. Both elements are optional lists at indices 0 and 1 of the companion's serializers
 * array, which childSerializers, deserialize and serialize share. The descriptor also carries
 * JsonNames, so JSON input may name the first list segments. Empty lists are the default in both
 * directions: absent keys decode to empty, and empty lists are left out on output unless the
 * format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package de.talnolor.model

import de.talnolor.model.Location2 as Marker
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException

/**
 * polylines is written under its own name, while JSON decoding also accepts the key segments for
 * it. Both properties default to empty, so an empty object decodes.
 */
data class TrafficInformation(
    @JsonNames("segments")
    val polylines: List<Polyline> = emptyList(),
    val marker: List<Marker> = emptyList()
) {
    class Accumulator {

        var value: Any = emptyList<Any>()
        val items: ArrayList<Any>

        init {
            items = arrayListOf()
        }
    }

    companion object {
        /**
         * Index 0 is for polylines and index 1 for marker, matching the descriptor. The marker
         * serializer is looked up in the serializers module first and uses Marker.serializer() when
         * none is registered.
         */
        @JvmField
        val serializers = arrayOf<KSerializer<*>>(
            ArrayListSerializer(Polyline.serializer()),
            ArrayListSerializer(ContextualSerializer(Marker::class, Marker.serializer(), arrayOf<KSerializer<*>>()))
        )

        /**
         * Returns the singleton serializer used to encode and decode TrafficInformation.
         */
        fun serializer(): KSerializer<TrafficInformation> = TrafficInformationSerializer
    }

    object TrafficInformationSerializer: GeneratedSerializer<TrafficInformation> {
        override val descriptor: SerialDescriptor

        init {
            // Two elements, both marked optional, so a missing key keeps the empty-list default.
            val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.model.TrafficInformation", this, 2)
            serialDescriptor.addElement("polylines", true)
            // pushAnnotation attaches to the element added just before it, so this tags polylines.
            // Moving it below the marker addElement would give the alternate name to marker
            // instead.
            serialDescriptor.pushAnnotation(JsonNames("segments"))
            serialDescriptor.addElement("marker", true)
            descriptor = serialDescriptor
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // The two shared list serializers, in descriptor order.
            return arrayOf(serializers[0], serializers[1])
        }

        override fun deserialize(decoder: Decoder): TrafficInformation {
            var polylines: List<Polyline> = emptyList()
            var marker: List<Marker> = emptyList()
            val composite: CompositeDecoder = decoder.beginStructure(descriptor)
            val sequential: Boolean = composite.decodeSequentially()
            // Sequential formats promise both elements in order, so each is read once with no
            // previous value.
            if (sequential) {
                polylines = composite.decodeSerializableElement(descriptor, 0, serializers[0] as DeserializationStrategy<List<Polyline>>, null)
                marker = composite.decodeSerializableElement(descriptor, 1, serializers[1] as DeserializationStrategy<List<Marker>>, null)
            } else {
                var reading = true
                while (reading) {
                    val index = composite.decodeElementIndex(descriptor)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            // The list read so far is passed as the previous value, so a format
                            // that merges repeated keys can combine them.
                            polylines = composite.decodeSerializableElement(descriptor, 0, serializers[0] as DeserializationStrategy<List<Polyline>>, polylines)
                        }
                        1 -> {
                            marker = composite.decodeSerializableElement(descriptor, 1, serializers[1] as DeserializationStrategy<List<Marker>>, marker)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(descriptor)
            // Any list whose key never appeared is still the empty list set at the top of the
            // method.
            return TrafficInformation(polylines, marker)
        }

        override fun serialize(encoder: Encoder, value: TrafficInformation) {
            val composite: CompositeEncoder = encoder.beginStructure(descriptor)
            val encodePolylines: Boolean = composite.shouldEncodeElementDefault(descriptor, 0)
            // Lists are compared by content, so any empty polyline list is skipped when defaults
            // are off.
            if (encodePolylines || !(value.polylines == emptyList<Any>())) {
                composite.encodeSerializableElement(descriptor, 0, serializers[0] as SerializationStrategy<List<Polyline>>, value.polylines)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 1) || !(value.marker == emptyList<Any>())) {
                // Markers go through the contextual serializer from the companion, so a serializer
                // registered in the module replaces the default one.
                composite.encodeSerializableElement(descriptor, 1, serializers[1] as SerializationStrategy<List<Marker>>, value.marker)
            }
            composite.endStructure(descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            // TrafficInformation has no type parameters, so the array is empty.
            return EMPTY_SERIALIZER_ARRAY
        }
    }
}
