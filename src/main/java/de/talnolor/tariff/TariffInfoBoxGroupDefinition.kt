/*
 * Models a captioned group of tariff info box definitions plus messages, and converts it to and
 * from kotlinx.serialization formats through a nested serializer object that the companion's
 * serializer() returns. Decoding reads up to three elements into locals and builds the data class
 * only after the structure ends, with empty lists standing in for absent ones. Encoding writes an
 * element only when it differs from its constructor default or the format asks for defaults. Both
 * directions take the list serializers from the companion's serializers array by element index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package de.talnolor.tariff

import de.talnolor.model.Message
import talnolor.TariffContainer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

data class TariffInfoBoxGroupDefinition(
    val caption: String? = null,
    val tariffInfoBoxDefinitions: List<TariffInfoBoxDefinition> = arrayListOf(),
    override val messages: List<Message> = arrayListOf()
) : TariffContainer {

    /**
     * Rebuilt on every access by taking tariffInfoBox from each definition in order, so it returns
     * a new list each time and an empty list when there are no definitions.
     */
    override val tariffGroups: List<TariffInfoBox>
        get() = tariffInfoBoxDefinitions.map {
            it.tariffInfoBox
        }

    @PublishedApi
    internal object TariffInfoBoxGroupDefinitionSerializer :
        GeneratedSerializer<TariffInfoBoxGroupDefinition> {

        /**
         * All three elements are marked optional, so input may omit any of them; their order here
         * sets the indices 0 to 2 used by every decode and encode call below.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.tariff.TariffInfoBoxGroupDefinition",
            this,
            3
        ).apply {
            addElement("caption", true)
            addElement("tariffInfoBoxDefinitions", true)
            addElement("messages", true)
        }

        /**
         * Elements 1 and 2 come from the companion's lazy array, so these !! lookups depend on
         * those entries staying non-null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer.nullable,
            serializers[1]!!.value,
            serializers[2]!!.value
        )

        override fun deserialize(decoder: Decoder): TariffInfoBoxGroupDefinition {
            val d = descriptor
            val c = decoder.beginStructure(d)
            var s0: String? = null
            var s1: List<TariffInfoBoxDefinition>? = null
            var s2: List<Message>? = null
            var index = 0
            // When the decoder reports that elements arrive in declaration order, each one is read
            // exactly once, and null is passed as the previous value because nothing has been read
            // yet.
            if (c.decodeSequentially()) {
                s0 = c.decodeNullableSerializableElement(d, 0, StringSerializer, null) as String?
                s1 = c.decodeSerializableElement(d, 1, serializers[1]!!.value, null) as List<TariffInfoBoxDefinition>?
                s2 = c.decodeSerializableElement(d, 2, serializers[2]!!.value, null) as List<Message>?
                index = 7
            } else {
                // Otherwise elements may come in any order until decodeElementIndex returns -1; a
                // repeated element replaces its local, and any index outside 0 to 2 throws
                // UnknownFieldException.
                while (true) {
                    when (val i = c.decodeElementIndex(d)) {
                        -1 -> break
                        0 -> {
                            s0 = c.decodeNullableSerializableElement(d, 0, StringSerializer, s0) as String?
                            index = index or (1 shl 0)
                        }
                        1 -> {
                            s1 = c.decodeSerializableElement(d, 1, serializers[1]!!.value, s1) as List<TariffInfoBoxDefinition>?
                            index = index or (1 shl 1)
                        }
                        2 -> {
                            s2 = c.decodeSerializableElement(d, 2, serializers[2]!!.value, s2) as List<Message>?
                            index = index or (1 shl 2)
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // endStructure runs only after every element has been consumed; a missing caption
            // stays null and missing lists become empty ArrayLists, which match the constructor
            // defaults.
            return c.endStructure(d).let {
                TariffInfoBoxGroupDefinition(
                    s0,
                    (s1 ?: arrayListOf()),
                    (s2 ?: arrayListOf())
                )
            }
        }

        override fun serialize(encoder: Encoder, value: TariffInfoBoxGroupDefinition) {
            val d = descriptor
            val c = encoder.beginStructure(d)
            val obj = Companion
            // Example: caption = null with defaults not requested writes nothing for index 0, and
            // decoding then yields null again.
            if (c.shouldEncodeElementDefault(d, 0) || value.caption != null) {
                c.encodeNullableSerializableElement(d, 0, StringSerializer, value.caption)
            }
            // List equality is structural, so any empty list equals the empty ArrayList and is
            // omitted whatever its concrete type.
            if (c.shouldEncodeElementDefault(d, 1) || value.tariffInfoBoxDefinitions != arrayListOf<Any?>()) {
                c.encodeSerializableElement(d, 1, serializers[1]!!.value, value.tariffInfoBoxDefinitions)
            }
            if (c.shouldEncodeElementDefault(d, 2) || value.messages != arrayListOf<Any?>()) {
                c.encodeSerializableElement(d, 2, serializers[2]!!.value, value.messages)
            }
            c.endStructure(d)
        }
    }

    companion object {
        /**
         * Indexed by element position; slot 0 is null because caption uses StringSerializer
         * directly, and PUBLICATION mode may run an initializer more than once under contention
         * while publishing a single value.
         */
        private val serializers: Array<Lazy<KSerializer<Any>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, { ListSerializer(TariffInfoBoxDefinition.serializer()) as KSerializer<Any> }),
            lazy(LazyThreadSafetyMode.PUBLICATION, { ListSerializer(Message.serializer()) as KSerializer<Any> })
        )

        fun serializer(): KSerializer<TariffInfoBoxGroupDefinition> =
            TariffInfoBoxGroupDefinition.TariffInfoBoxGroupDefinitionSerializer
    }
}
