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
import talnolor.throwMissingFieldException

/**
 * Holds marker templates. The list is required and must not be null.
 */
@Serializable
data class MapMarkerStyles(
    val templates: List<MapMarkerTemplate>
) {

    @SerializerMarker
    object MapMarkerStylesSerializer : GeneratedSerializer<MapMarkerStyles> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.model.MapMarkerStyles", this, 1).apply {
            // Not optional: a missing templates element fails decoding.
            addElement("templates", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Not wrapped as nullable, so a null templates value is rejected while decoding.
            return arrayOf(serializers[0])
        }

        override fun serialize(encoder: Encoder, value: MapMarkerStyles) {
            encoder.beginStructure(descriptor).let { encoderLoc ->
                encoderLoc.encodeSerializableElement(descriptor, 0, serializers[0], value.templates)
                encoderLoc.endStructure(descriptor)
            }
        }

        override fun deserialize(decoder: Decoder): MapMarkerStyles {
            var seen = 0
            var b0: List<MapMarkerTemplate>? = null

            decoder.beginStructure(descriptor).let { decoderLoc ->
                
                if (decoderLoc.decodeSequentially()) {
                    // Every element is read in order here, so templates is always set.
                    b0 = decoderLoc.decodeSerializableElement(descriptor, 0, serializers[0]) as List<MapMarkerTemplate>
                    seen = 1
                }
                else while (true) {
                    when (val index = decoderLoc.decodeElementIndex(descriptor)) {
                        -1 -> break

                        0 -> {
                            // Gives the earlier value so a repeated element can be merged.
                            b0 = decoderLoc.decodeSerializableElement(descriptor, 0, serializers[0], b0) as List<MapMarkerTemplate>
                            seen = 1
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
                decoderLoc.endStructure(descriptor)
                
            }

            // "templates" is required
            if ((seen and 1) != 1) {
                throwMissingFieldException(seen, 1, descriptor)
            }
            // Safe to assert non-null because the seen check above throws whenever templates was
            // not decoded.
            return MapMarkerStyles(b0!!
            )
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    }
    companion object {
        /**
         * Position 0 matches descriptor element 0.
         */
        private val serializers : Array<KSerializer<Any>> = arrayOf(ArrayListSerializer(
            MapMarkerTemplate.serializer()
        ) as KSerializer<Any>)
fun serializer(): KSerializer<MapMarkerStyles> {
            return MapMarkerStylesSerializer
        }
    }
}
