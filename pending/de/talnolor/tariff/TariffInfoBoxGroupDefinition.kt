package de.talnolor.tariff

import de.talnolor.model.Message
import talnolor.TariffContainer
import talnolor.b27
import talnolor.ee2
import talnolor.f63
import talnolor.gyb
import talnolor.hs4
import talnolor.is4
import talnolor.j5d
import talnolor.l8b
import talnolor.n90
import talnolor.ou9
import talnolor.v64
import talnolor.x8b
import talnolor.zl2

/**
 * Group of tariff info box definitions with an optional caption. Every property has a default, so
 * absent elements in the input come back as null or as empty lists.
 */
@x8b
data class TariffInfoBoxGroupDefinition(
    val caption: String? = null,
    val tariffInfoBoxDefinitions: List<TariffInfoBoxDefinition> = arrayListOf(),
    override val messages: List<Message> = arrayListOf()
) : TariffContainer {

    /**
     * Builds a new list on every access, with one tariffInfoBox per definition in the same order.
     * No definitions gives an empty list.
     */
    override val tariffGroups: List<TariffInfoBox>
        get() = tariffInfoBoxDefinitions.map {
            it.tariffInfoBox
        }

    @zl2
    internal object TariffInfoBoxGroupDefinitionSerializer :
        v64<TariffInfoBoxGroupDefinition> {

        /**
         * Three elements in constructor order. The indices used in deserialize and serialize
         * follow this order.
         */
        override val descriptor: l8b = ou9(
            "de.talnolor.tariff.TariffInfoBoxGroupDefinition",
            this,
            3
        ).apply {
            m("caption", true)
            m("tariffInfoBoxDefinitions", true)
            m("messages", true)
        }

        override fun childSerializers(): Array<b27<*>> = arrayOf(
            n90.c(gyb),
            serializers[1]!!.value,
            serializers[2]!!.value
        )

        override fun deserialize(decoder: ee2): TariffInfoBoxGroupDefinition {
            val d = descriptor
            val c = decoder.b(d)
            var s0: String? = null
            var s1: List<TariffInfoBoxDefinition>? = null
            var s2: List<Message>? = null
            // Bit i of index marks element i as read. 7 (binary 111) means all three were read.
            var index = 0
            if (c.W()) {
                s0 = c.Z(d, 0, gyb, null) as String?
                s1 = c.j0(d, 1, serializers[1]!!.value, null) as List<TariffInfoBoxDefinition>?
                s2 = c.j0(d, 2, serializers[2]!!.value, null) as List<Message>?
                index = 7
            } else {
                while (true) {
                    when (val i = c.s(d)) {
                        -1 -> break
                        0 -> {
                            s0 = c.Z(d, 0, gyb, s0) as String?
                            index = index or (1 shl 0)
                        }
                        1 -> {
                            s1 = c.j0(d, 1, serializers[1]!!.value, s1) as List<TariffInfoBoxDefinition>?
                            index = index or (1 shl 1)
                        }
                        2 -> {
                            s2 = c.j0(d, 2, serializers[2]!!.value, s2) as List<Message>?
                            index = index or (1 shl 2)
                        }
                        else -> throw j5d(i)
                    }
                }
            }
            // A missing caption stays null and missing lists become empty lists, matching the
            // constructor defaults.
            return c.c(d).let {
                TariffInfoBoxGroupDefinition(
                    s0,
                    (s1 ?: arrayListOf()),
                    (s2 ?: arrayListOf())
                )
            }
        }

        override fun serialize(encoder: f63, value: TariffInfoBoxGroupDefinition) {
            val d = descriptor
            val c = encoder.b(d)
            val obj = Companion
            // Each element is written when y(d, i) holds or the value differs from its default. An
            // empty list of any List type equals arrayListOf(), so it counts as the default and is
            // skipped.
            if (c.y(d, 0) || value.caption != null) {
                c.q(d, 0, gyb, value.caption)
            }
            if (c.y(d, 1) || value.tariffInfoBoxDefinitions != arrayListOf<Any?>()) {
                c.z(d, 1, serializers[1]!!.value, value.tariffInfoBoxDefinitions)
            }
            if (c.y(d, 2) || value.messages != arrayListOf<Any?>()) {
                c.z(d, 2, serializers[2]!!.value, value.messages)
            }
            c.c(d)
        }
    }

    companion object {
        /**
         * Indexed like the descriptor. Only slots 1 and 2 are filled, so serializers[0]!! would
         * throw. PUBLICATION lets concurrent first calls each compute a value, but only one value
         * is kept.
         */
        private val serializers: Array<Lazy<b27<Any>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, hs4(2)),
            lazy(LazyThreadSafetyMode.PUBLICATION, is4(3))
        )

        fun serializer(): b27<TariffInfoBoxGroupDefinition> =
            TariffInfoBoxGroupDefinition.TariffInfoBoxGroupDefinitionSerializer
    }
}
