package de.talnolor.data

import talnolor.ConfigsSerializerFactory
import talnolor.b27
import talnolor.ee2
import talnolor.f63
import talnolor.j5d
import talnolor.ka7
import talnolor.ku9
import talnolor.l8b
import talnolor.ou9
import talnolor.ph9
import talnolor.re7
import talnolor.v64
import talnolor.x8b
import talnolor.zl2
import java.util.LinkedList

@x8b
class MapConfigs {
    val configs: List<MapConfig>

    // Used by the serializer: configs is required, so a missing bit fails
    constructor(seen: Int, configs: List<MapConfig>?) {
        // ku9.b receives seen, the required mask and the descriptor. If it returns,
        // NullPointerException is still thrown, so no instance is built without configs.
        if (0x01 != (0x01 and seen)) {
            ku9.b(seen, 0x01, Serializer.descriptor)
            throw NullPointerException()
        }
        this.configs = configs!!
    }

    constructor(configs: LinkedList<MapConfig>) {
        this.configs = configs
    }

    @zl2
    object Serializer : v64<MapConfigs> {
        override val descriptor: l8b = ou9("de.talnolor.data.MapConfigs", Serializer, 1).apply {
            // configs is the only element and is marked false, which matches the required check in
            // the seen-constructor. Every MapConfig element is marked true.
            m("configs", false)
        }

        override fun childSerializers(): Array<b27<*>> {
            return arrayOf<b27<*>>(MapConfigs.serializers[0].value)
        }

        override fun deserialize(decoder: ee2): MapConfigs {
            val descriptor = descriptor
            val input = decoder.b(descriptor)
            val serializers = MapConfigs.serializers
            var seen = 0
            var configs: List<MapConfig>? = null
            // Only reading index 0 sets bit 0x01. Input that reaches -1 before it leaves seen at
            // 0, and the constructor then fails.
            if (input.W()) {
                configs = input.j0(descriptor, 0, serializers[0].value, configs) as List<MapConfig>?
                seen = seen or 0x01
            }
            else {
                var reading = true
                while (reading) {
                    val index = input.s(descriptor)
                    when (index) {
                        -0x01 -> reading = false
                        0x00 -> {
                            configs = input.j0(descriptor, 0, serializers[0].value, configs) as List<MapConfig>?
                            seen = seen or 0x01
                        }
                        else -> throw j5d(index)
                    }
                }
            }
            input.c(descriptor)
            return MapConfigs(seen, configs)
        }

        override fun serialize(encoder: f63, value: MapConfigs) {
            val descriptor = descriptor
            val output = encoder.b(descriptor)
            // configs is written unconditionally, with no default check, because reading requires
            // it.
            output.z(descriptor, 0x00, MapConfigs.serializers[0].value, value.configs)
            output.c(descriptor)
        }
    }

    companion object {
        // Lazily created serializer for configs
        @JvmField
        val serializers: Array<ka7<b27<Any>>> = arrayOf(ph9.a(re7.PUBLICATION, ConfigsSerializerFactory(1)))

        fun serializer(): b27<MapConfigs> {
            return MapConfigs.Serializer
        }
    }
}
