/*
 * Holds a map setup made of base layers, overlays, tags and string attributes, and converts it to
 * and from any kotlinx.serialization format through the nested Serializer object. Decoding reads
 * elements into local variables, records each present element as a bit in a seen mask, and hands
 * the mask and values to the mask constructor, which puts an empty list or map in every absent
 * field. Encoding writes a field only when it differs from that empty default or when the format
 * asks for defaults, so an encode followed by a decode gives back equal field values. Element
 * serializers come from the companion's lazy array, which is indexed the same way as the
 * descriptor.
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

/**
 * All four properties are read-only and are set exactly once by whichever constructor runs;
 * nothing here replaces a list or map after construction.
 */
class MapConfig {
    val baseLayers: List<MapLayer>
    val overlays: List<MapLayer>
    val tags: List<String>
    val attributes: Map<String, String>

    constructor(baseLayers: List<MapLayer>, overlays: List<MapLayer>, tags: List<String>, attributes: Map<String, String>) {
        this.baseLayers = baseLayers
        this.overlays = overlays
        this.tags = tags
        this.attributes = attributes
    }

    /**
     * Gives the same state as decoding input that contains none of the four fields, because the
     * mask constructor with seen 0 picks these same empty values.
     */
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyMap())

    // Used by the serializer: each bit of seen marks a field that was present in the input
    constructor(seen: Int, baseLayers: List<MapLayer>?, overlays: List<MapLayer>?, tags: List<String>?, attributes: Map<String, String>?) {
        // Element index i maps to bit 1 shl i, so 0x01 is baseLayers, 0x02 overlays, 0x04 tags and
        // 0x08 attributes. Example: input with only tags gives seen 0x04, so baseLayers, overlays
        // and attributes become empty and tags takes the decoded list.
        if ((0x01 and seen) == 0x00) {
            this.baseLayers = emptyList()
        } else {
            // A set bit means deserialize assigned this element from a list serializer of non-null
            // type, which is what the !! depends on.
            this.baseLayers = baseLayers!!
        }
        if ((0x02 and seen) == 0x00) {
            this.overlays = emptyList()
        } else {
            this.overlays = overlays!!
        }
        if ((0x04 and seen) == 0x00) {
            this.tags = emptyList()
        } else {
            this.tags = tags!!
        }
        // The attributes default is the empty map, as in the no-argument constructor and in
        // serialize, so all three agree on it.
        if ((0x08 and seen) == 0x00) {
            this.attributes = emptyMap()
        } else {
            this.attributes = attributes!!
        }
    }
    object Serializer : GeneratedSerializer<MapConfig> {
        /**
         * The second argument of addElement marks an element optional, and the order of the calls
         * fixes the indices 0 to 3 that deserialize and serialize use.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.data.MapConfig", Serializer, 4).apply {
            addElement("baseLayers", true)
            addElement("overlays", true)
            addElement("tags", true)
            addElement("attributes", true)
        }

        /**
         * Returns the companion's four serializers in index order, forcing each lazy value the
         * first time it is read.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = MapConfig.serializers
            return arrayOf<KSerializer<*>>(serializers[0].value, serializers[1].value, serializers[2].value, serializers[3].value)
        }

        override fun deserialize(decoder: Decoder): MapConfig {
            val descriptor = descriptor
            val input = decoder.beginStructure(descriptor)
            val serializers = MapConfig.serializers
            // seen starts at 0 and gains one bit for each element actually decoded, so an absent
            // element leaves its bit clear and its variable null.
            var seen = 0
            var baseLayers: List<MapLayer>? = null
            var overlays: List<MapLayer>? = null
            var tags: List<String>? = null
            var attributes: Map<String, String>? = null
            // When input.decodeSequentially() is true, all four fields are read in index order and seen ends at
            // 0x0F. Otherwise indices arrive one at a time until -1, and any other index throws
            // UnknownFieldException.
            if (input.decodeSequentially()) {
                // The variable's current value, null at this point, is passed as the previous
                // value that decodeSerializableElement accepts.
                baseLayers = input.decodeSerializableElement(descriptor, 0, serializers[0].value, baseLayers) as List<MapLayer>?
                seen = seen or 0x01
                overlays = input.decodeSerializableElement(descriptor, 1, serializers[1].value, overlays) as List<MapLayer>?
                seen = seen or 0x02
                tags = input.decodeSerializableElement(descriptor, 2, serializers[2].value, tags) as List<String>?
                seen = seen or 0x04
                attributes = input.decodeSerializableElement(descriptor, 3, serializers[3].value, attributes) as Map<String, String>?
                seen = seen or 0x08
            }
            else {
                var reading = true
                while (reading) {
                    val index = input.decodeElementIndex(descriptor)
                    when (index) {
                        -0x01 -> reading = false
                        0x00 -> {
                            // If the same index arrives twice, the second decode receives the
                            // first result as its previous value, and the bit is simply set again.
                            baseLayers = input.decodeSerializableElement(descriptor, 0, serializers[0].value, baseLayers) as List<MapLayer>?
                            seen = seen or 0x01
                        }
                        0x01 -> {
                            overlays = input.decodeSerializableElement(descriptor, 1, serializers[1].value, overlays) as List<MapLayer>?
                            seen = seen or 0x02
                        }
                        0x02 -> {
                            tags = input.decodeSerializableElement(descriptor, 2, serializers[2].value, tags) as List<String>?
                            seen = seen or 0x04
                        }
                        0x03 -> {
                            attributes = input.decodeSerializableElement(descriptor, 3, serializers[3].value, attributes) as Map<String, String>?
                            seen = seen or 0x08
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Reached only after the loop has seen -1 or after the four sequential reads; an
            // exception thrown earlier skips this call.
            input.endStructure(descriptor)
            // The mask constructor, not this method, decides the defaults for every element whose
            // bit is still clear.
            return MapConfig(seen, baseLayers, overlays, tags, attributes)
        }

        override fun serialize(encoder: Encoder, value: MapConfig) {
            val descriptor = descriptor
            val output = encoder.beginStructure(descriptor)
            val serializers = MapConfig.serializers
            // shouldEncodeElementDefault lets the format force defaults out; otherwise a list
            // equal to an empty list is skipped, and decoding that output leaves bit 0x01 clear
            // and yields an empty list again.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.baseLayers != emptyList<MapLayer>()) {
                output.encodeSerializableElement(descriptor, 0, serializers[0].value, value.baseLayers)
            }
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.overlays != emptyList<MapLayer>()) {
                output.encodeSerializableElement(descriptor, 1, serializers[1].value, value.overlays)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.tags != emptyList<String>()) {
                output.encodeSerializableElement(descriptor, 2, serializers[2].value, value.tags)
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.attributes != emptyMap<String, String>()) {
                output.encodeSerializableElement(descriptor, 3, serializers[3].value, value.attributes)
            }
            output.endStructure(descriptor)
        }
    }

    /**
     * serializers holds one lazy entry per element index. PUBLICATION mode lets concurrent first
     * readers each run an initializer, but only one resulting serializer is kept and returned to
     * all of them.
     */
    companion object {
        // Lazily created serializers for baseLayers, overlays, tags and attributes
        @JvmField
        val serializers: Array<Lazy<KSerializer<Any>>> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION, { ListSerializer(MapLayer.serializer()) as KSerializer<Any> }),
            lazy(LazyThreadSafetyMode.PUBLICATION, { ListSerializer(MapLayer.serializer()) as KSerializer<Any> }),
            lazy(LazyThreadSafetyMode.PUBLICATION, { ListSerializer(String.serializer()) as KSerializer<Any> }),
            lazy(LazyThreadSafetyMode.PUBLICATION, { MapSerializer(String.serializer(), String.serializer()) as KSerializer<Any> })
        )

        /**
         * Returns the single Serializer object, which callers pass to a format to encode or decode
         * a MapConfig.
         */
        fun serializer(): KSerializer<MapConfig> {
            return MapConfig.Serializer
        }
    }
}
