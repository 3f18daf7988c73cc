/*
 * Holds a train's composition and converts it to and from a compact serial form. Its element names
 * are the short keys PS, b, d, i, s and x, in constructor order. Every element is optional:
 * decoding records the present ones in a bit mask and leaves absent properties at their defaults.
 * Encoding skips properties that still hold their default unless the format asks for defaults. The
 * list and enum serializers come from lazily filled slots in the companion, so each is built once
 * on first use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer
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

/**
 * Binds the class to the hand-written serializer below rather than a plugin-generated one.
 */
@Serializable(with = TrainComposition.TrainCompositionSerializer::class)
internal class TrainComposition(
    var coaches: List<Coach> = emptyList(),
    var hasDetails: Boolean = false,
    var layout: Layout = Layout.A,
    var label: String? = null,
    var position: Int = 0,
    var trainNumber: Int? = null
) {
    companion object {
        // Serializers of the list and enum elements, created on first use; null where a builtin one is used
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val elementSerializers: Array<Lazy<KSerializer<Any?>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Coach.serializer()) as KSerializer<Any?> },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { Layout.serializer() as KSerializer<Any?> },
            null,
            null,
            null
        )
    }

    @Serializer(forClass = TrainComposition::class)
    internal object TrainCompositionSerializer : GeneratedSerializer<TrainComposition> {
        /**
         * All six elements are optional, so an empty object decodes to a default TrainComposition;
         * the keys PS, b, d, i, s and x map in order to coaches, hasDetails, layout, label,
         * position and trainNumber.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITrainCompositionPD", this, 6).also { it.addElement("PS", true); it.addElement("b", true); it.addElement("d", true); it.addElement("i", true); it.addElement("s", true); it.addElement("x", true) }

        /**
         * The order must match element indices 0 to 5; the coaches and layout entries are the same
         * instances held in elementSerializers.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>( elementSerializers[0]!!.value, Boolean.serializer(), elementSerializers[2]!!.value, String.serializer().nullable, Int.serializer(), Int.serializer().nullable )

        /**
         * Reads elements into locals, sets bit 1 shl index in input for each one seen, then copies
         * the present values onto a default instance.
         */
        override fun deserialize(decoder: Decoder): TrainComposition {
            val descriptor = descriptor
            val composite = decoder.beginStructure(descriptor)
            var local0: List<Coach>? = null
            var local1: Boolean = false
            var local2: Layout? = null
            var local3: String? = null
            var local4: Int = 0
            var local5: Int? = null
            var input: Int
            when {
                // Sequential decoding reads all six elements in order and sets input to 63, with
                // all six bits set.
                composite.decodeSequentially() -> {
                    local0 = composite.decodeSerializableElement(descriptor, 0, elementSerializers[0]!!.value, null) as List<Coach>
                    local1 = composite.decodeBooleanElement(descriptor, 1)
                    local2 = composite.decodeSerializableElement(descriptor, 2, elementSerializers[2]!!.value, null) as Layout
                    local3 = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
                    local4 = composite.decodeIntElement(descriptor, 4)
                    local5 = composite.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), null)
                    input = 63
                }
                else -> {
                    var decode = true
                    input = 0
                    while (decode) {
                        // Here elements may arrive in any order and some may be missing; the loop
                        // ends at DECODE_DONE.
                        val index = composite.decodeElementIndex(descriptor)
                        when (index) {
                            CompositeDecoder.DECODE_DONE -> decode = false
                            0 -> {
                                // The earlier list is passed as the previous value in case PS
                                // appears twice.
                                local0 = composite.decodeSerializableElement(descriptor, 0, elementSerializers[0]!!.value, local0) as List<Coach>
                                input = input or 1
                            }
                            1 -> {
                                local1 = composite.decodeBooleanElement(descriptor, 1)
                                input = input or 2
                            }
                            2 -> {
                                local2 = composite.decodeSerializableElement(descriptor, 2, elementSerializers[2]!!.value, local2) as Layout
                                input = input or 4
                            }
                            3 -> {
                                local3 = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), local3)
                                input = input or 8
                            }
                            4 -> {
                                local4 = composite.decodeIntElement(descriptor, 4)
                                input = input or 16
                            }
                            5 -> {
                                local5 = composite.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), local5)
                                input = input or 32
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
            }
            composite.endStructure(descriptor)
            // Starts from constructor defaults; the branches below restate those defaults for
            // absent elements and assign decoded values for present ones.
            val value = TrainComposition()
            when {
                (input and 0x1) == 0 -> {
                    value.coaches = emptyList()
                }
                else -> {
                    // Bit 1 is set only right after the list was decoded into local0, so the !!
                    // holds here.
                    value.coaches = local0!!
                }
            }
            when {
                (input and 0x2) == 0 -> {
                    value.hasDetails = false
                }
                else -> {
                    value.hasDetails = local1
                }
            }
            when {
                (input and 4) == 0 -> {
                    value.layout = Layout.A
                }
                else -> {
                    // Bit 4 means d was decoded, so the layout local has been filled.
                    value.layout = local2!!
                }
            }
            when {
                (input and 8) == 0 -> {
                    // An explicit null for i or x in the input also sets its bit and assigns null,
                    // the same result as absence.
                    value.label = null
                }
                else -> {
                    value.label = local3
                }
            }
            when {
                (input and 16) == 0 -> {
                    value.position = 0
                }
                else -> {
                    value.position = local4
                }
            }
            when {
                (input and 32) == 0 -> {
                    value.trainNumber = null
                }
                else -> {
                    value.trainNumber = local5
                }
            }
            return value
        }

        /**
         * Each property is written only when it differs from its constructor default or when the
         * format asks for defaults; for example, TrainComposition(position = 3) under
         * default-omitting settings writes just s = 3.
         */
        override fun serialize(encoder: Encoder, value: TrainComposition) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)
            when {
                // List equality is structural, so any empty list counts as the default and is
                // skipped.
                composite.shouldEncodeElementDefault(descriptor, 0) || value.coaches != emptyList<Coach>() -> {
                    composite.encodeSerializableElement(descriptor, 0, elementSerializers[0]!!.value, value.coaches)
                }
            }
            when {
                // Only a true value is written unless the format asks for defaults.
                composite.shouldEncodeElementDefault(descriptor, 1) || value.hasDetails -> {
                    composite.encodeBooleanElement(descriptor, 1, value.hasDetails)
                }
            }
            when {
                composite.shouldEncodeElementDefault(descriptor, 2) || value.layout != Layout.A -> {
                    composite.encodeSerializableElement(descriptor, 2, elementSerializers[2]!!.value, value.layout)
                }
            }
            when {
                composite.shouldEncodeElementDefault(descriptor, 3) || value.label != null -> {
                    composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.label)
                }
            }
            when {
                composite.shouldEncodeElementDefault(descriptor, 4) || value.position != 0 -> {
                    composite.encodeIntElement(descriptor, 4, value.position)
                }
            }
            when {
                composite.shouldEncodeElementDefault(descriptor, 5) || value.trainNumber != null -> {
                    composite.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.trainNumber)
                }
            }
            // A decoder reading this output back fills every omitted key with the same default it
            // had here.
            composite.endStructure(descriptor)
        }

    }
}
