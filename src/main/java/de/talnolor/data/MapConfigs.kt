/*
 * Wraps a list of MapConfig values as a structure with one required element, configs, and
 * serializes it through the nested Serializer. Decoding marks configs as seen in bit 0x01 and
 * passes the mask to the mask constructor, which rejects input that lacks the element instead of
 * defaulting it. Encoding writes configs every time because it has no default to skip. The element
 * serializer is a list of MapConfig.serializer(), so each entry goes through MapConfig.Serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package de.talnolor.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import java.util.LinkedList

class MapConfigs {
    val configs: List<MapConfig>

    // Used by the serializer: configs is required, so a missing bit fails
    constructor(seen: Int, configs: List<MapConfig>?) {
        // throwMissingFieldException receives seen, the required mask and the descriptor. If it returns,
        // NullPointerException is still thrown, so no instance is built without configs.
        if (0x01 != (0x01 and seen)) {
            throwMissingFieldException(seen, 0x01, Serializer.descriptor)
            throw NullPointerException()
        }
        // Reached only with bit 0x01 set, meaning deserialize assigned configs from a list
        // serializer of non-null type.
        this.configs = configs!!
    }

    /**
     * Accepts only a LinkedList and stores that same list object as configs.
     */
    constructor(configs: LinkedList<MapConfig>) {
        this.configs = configs
    }
    object Serializer : GeneratedSerializer<MapConfigs> {
        /**
         * The lone element is added with optional set to false, which makes configs required for
         * every format.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.data.MapConfigs", Serializer, 1).apply {
            addElement("configs", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf<KSerializer<*>>(MapConfigs.serializers[0].value)
        }

        override fun deserialize(decoder: Decoder): MapConfigs {
            val descriptor = descriptor
            val input = decoder.beginStructure(descriptor)
            val serializers = MapConfigs.serializers
            var seen = 0
            var configs: List<MapConfig>? = null
            // In the sequential branch the lone element is read directly; otherwise the loop
            // accepts index 0 any number of times and stops at -1.
            if (input.decodeSequentially()) {
                configs = input.decodeSerializableElement(descriptor, 0, serializers[0].value, configs) as List<MapConfig>?
                seen = seen or 0x01
            }
            else {
                var reading = true
                while (reading) {
                    val index = input.decodeElementIndex(descriptor)
                    when (index) {
                        -0x01 -> reading = false
                        0x00 -> {
                            configs = input.decodeSerializableElement(descriptor, 0, serializers[0].value, configs) as List<MapConfig>?
                            seen = seen or 0x01
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(descriptor)
            // With seen still 0, for example for an empty structure, this call ends in the
            // missing-field exception rather than returning an instance.
            return MapConfigs(seen, configs)
        }

        override fun serialize(encoder: Encoder, value: MapConfigs) {
            val descriptor = descriptor
            val output = encoder.beginStructure(descriptor)
            // There is no shouldEncodeElementDefault check here: the required element is written
            // every time, including when the list is empty.
            output.encodeSerializableElement(descriptor, 0x00, MapConfigs.serializers[0].value, value.configs)
            output.endStructure(descriptor)
        }
    }

    /**
     * One lazy serializer per element index, read both by childSerializers and by both decode
     * branches, so they cannot disagree on the element type.
     */
    companion object {
        // Lazily created serializer for configs
        @JvmField
        val serializers: Array<Lazy<KSerializer<Any>>> = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION, { ListSerializer(MapConfig.serializer()) as KSerializer<Any> }))

        fun serializer(): KSerializer<MapConfigs> {
            return MapConfigs.Serializer
        }
    }
}
