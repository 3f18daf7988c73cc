package de.talnolor.data

import talnolor.AttributesSerializerFactory
import talnolor.BaseLayersSerializerFactory
import talnolor.OverlaysSerializerFactory
import talnolor.TagsSerializerFactory
import talnolor.b27
import talnolor.ee2
import talnolor.f63
import talnolor.j5d
import talnolor.ka7
import talnolor.l8b
import talnolor.ld8
import talnolor.ou9
import talnolor.ph9
import talnolor.re7
import talnolor.s53
import talnolor.u53
import talnolor.v64
import talnolor.x8b
import talnolor.zl2

/**
 * Each of the four fields may be absent from input. An absent field takes the same default that
 * the no-argument constructor uses, so an empty input and MapConfig() give equal values.
 */
@x8b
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

    constructor() : this(s53.d, s53.d, s53.d, run { ld8.g(); u53.d })

    // Used by the serializer: each bit of seen marks a field that was present in the input
    constructor(seen: Int, baseLayers: List<MapLayer>?, overlays: List<MapLayer>?, tags: List<String>?, attributes: Map<String, String>?) {
        // Bit 0x01 is index 0, 0x02 is index 1, 0x04 is index 2 and 0x08 is index 3. A set bit
        // with a null argument throws at !!. For example, seen = 0x05 keeps the given baseLayers
        // and tags, and overlays and attributes take their defaults.
        if ((0x01 and seen) == 0x00) {
            this.baseLayers = s53.d
        } else {
            this.baseLayers = baseLayers!!
        }
        if ((0x02 and seen) == 0x00) {
            this.overlays = s53.d
        } else {
            this.overlays = overlays!!
        }
        if ((0x04 and seen) == 0x00) {
            this.tags = s53.d
        } else {
            this.tags = tags!!
        }
        // ld8.g() runs before u53.d here, as in the no-argument constructor and in serialize, so
        // all three agree on the attributes default.
        if ((0x08 and seen) == 0x00) {
            ld8.g()
            this.attributes = u53.d
        } else {
            this.attributes = attributes!!
        }
    }

    @zl2
    object Serializer : v64<MapConfig> {
        /**
         * The element order fixes the indices used by deserialize, serialize, childSerializers and
         * the serializers array. Reordering only one of them pairs fields with the wrong
         * serializer.
         */
        override val descriptor: l8b = ou9("de.talnolor.data.MapConfig", Serializer, 4).apply {
            m("baseLayers", true)
            m("overlays", true)
            m("tags", true)
            m("attributes", true)
        }

        override fun childSerializers(): Array<b27<*>> {
            val serializers = MapConfig.serializers
            return arrayOf<b27<*>>(serializers[0].value, serializers[1].value, serializers[2].value, serializers[3].value)
        }

        override fun deserialize(decoder: ee2): MapConfig {
            val descriptor = descriptor
            val input = decoder.b(descriptor)
            val serializers = MapConfig.serializers
            var seen = 0
            var baseLayers: List<MapLayer>? = null
            var overlays: List<MapLayer>? = null
            var tags: List<String>? = null
            var attributes: Map<String, String>? = null
            // When input.W() is true, all four fields are read in index order and seen ends at
            // 0x0F. Otherwise indices arrive one at a time until -1, and any other index throws
            // j5d.
            if (input.W()) {
                baseLayers = input.j0(descriptor, 0, serializers[0].value, baseLayers) as List<MapLayer>?
                seen = seen or 0x01
                overlays = input.j0(descriptor, 1, serializers[1].value, overlays) as List<MapLayer>?
                seen = seen or 0x02
                tags = input.j0(descriptor, 2, serializers[2].value, tags) as List<String>?
                seen = seen or 0x04
                attributes = input.j0(descriptor, 3, serializers[3].value, attributes) as Map<String, String>?
                seen = seen or 0x08
            }
            else {
                var reading = true
                while (reading) {
                    val index = input.s(descriptor)
                    when (index) {
                        -0x01 -> reading = false
                        0x00 -> {
                            // A repeated index passes the value read so far back into j0 and keeps
                            // whatever it returns.
                            baseLayers = input.j0(descriptor, 0, serializers[0].value, baseLayers) as List<MapLayer>?
                            seen = seen or 0x01
                        }
                        0x01 -> {
                            overlays = input.j0(descriptor, 1, serializers[1].value, overlays) as List<MapLayer>?
                            seen = seen or 0x02
                        }
                        0x02 -> {
                            tags = input.j0(descriptor, 2, serializers[2].value, tags) as List<String>?
                            seen = seen or 0x04
                        }
                        0x03 -> {
                            attributes = input.j0(descriptor, 3, serializers[3].value, attributes) as Map<String, String>?
                            seen = seen or 0x08
                        }
                        else -> throw j5d(index)
                    }
                }
            }
            input.c(descriptor)
            return MapConfig(seen, baseLayers, overlays, tags, attributes)
        }

        override fun serialize(encoder: f63, value: MapConfig) {
            val descriptor = descriptor
            val output = encoder.b(descriptor)
            val serializers = MapConfig.serializers
            // A field equal to its default is skipped unless output.y is true for its index. The
            // seen-constructor restores that same default, so the round trip keeps the value. The
            // compared default must stay the one the constructors assign.
            if (output.y(descriptor, 0) || value.baseLayers != s53.d) {
                output.z(descriptor, 0, serializers[0].value, value.baseLayers)
            }
            if (output.y(descriptor, 1) || value.overlays != s53.d) {
                output.z(descriptor, 1, serializers[1].value, value.overlays)
            }
            if (output.y(descriptor, 2) || value.tags != s53.d) {
                output.z(descriptor, 2, serializers[2].value, value.tags)
            }
            if (output.y(descriptor, 3) || value.attributes != run { ld8.g(); u53.d }) {
                output.z(descriptor, 3, serializers[3].value, value.attributes)
            }
            output.c(descriptor)
        }
    }

    companion object {
        // Lazily created serializers for baseLayers, overlays, tags and attributes
        @JvmField
        val serializers: Array<ka7<b27<Any>>> = arrayOf(
            ph9.a(re7.PUBLICATION, BaseLayersSerializerFactory(1)),
            ph9.a(re7.PUBLICATION, OverlaysSerializerFactory()),
            ph9.a(re7.PUBLICATION, TagsSerializerFactory(0)),
            ph9.a(re7.PUBLICATION, AttributesSerializerFactory(2))
        )

        fun serializer(): b27<MapConfig> {
            return MapConfig.Serializer
        }
    }
}
