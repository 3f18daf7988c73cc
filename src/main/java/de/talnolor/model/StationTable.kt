/*
 * A station departure or arrival table, together with a hand-written kotlinx serializer that takes
 * the place of plugin output and so needs the suppressed internal-API access above. serialize
 * skips every element that equals its constructor default unless the format asks for defaults.
 * deserialize accepts both sequential and indexed input and fills any missing element from the
 * same defaults. This keeps omission and reconstruction symmetric. The descriptor's element
 * indices 0 to 5 must stay aligned across the descriptor, childSerializers, serialize, deserialize
 * and the constructor argument order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package de.talnolor.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.KSerializer
import talnolor.MessageHolder
import talnolor.MessageHolderSource
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.RequestParams
import kotlinx.serialization.descriptors.SerialDescriptor
import talnolor.TimeStamp
import talnolor.TimeStampSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable

data class StationTable(
    val requestParams: RequestParams? = null,
    val isDepartureTable: Boolean = requestParams?.isDeparture == true,
    val entries: List<StationTableEntry> = emptyList(),
    val isOffline: Boolean = false,
    val messages: List<Message> = emptyList(),
    val calculationTime: TimeStamp? = null
) : MessageHolderSource {
    /**
     * Each table entry acts as a message holder, so callers collecting messages walk the entries
     * plus the table-level list below.
     */
    override fun getMessageHolders(): List<MessageHolder> = entries
    override fun getMessageList(): List<Message> = messages

    object StationTableSerializer : GeneratedSerializer<StationTable> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.model.StationTable", this, 6).apply {
                addElement("requestParams", true)
                addElement("isDepartureTable", true)
                addElement("entries", true)
                addElement("isOffline", true)
                addElement("messages", true)
                addElement("calculationTime", true)
            }

        /**
         * Built once and reused by every serialize and deserialize call.
         */
        private val entriesSerializer = ArrayListSerializer(StationTableEntry.serializer())
        private val messagesSerializer = ArrayListSerializer(Message.serializer())

        /**
         * The order must follow the descriptor indices. Nullable wrappers match the nullable
         * fields at 0 and 5.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            RequestParams.serializer().nullable,
            BooleanSerializer,
            entriesSerializer,
            BooleanSerializer,
            messagesSerializer,
            TimeStampSerializer.nullable
        )

        override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

        override fun serialize(encoder: Encoder, value: StationTable) {
            encoder.beginStructure(descriptor).let { localEncoder ->
                if (localEncoder.shouldEncodeElementDefault(descriptor, 0) || value.requestParams != null)
                    localEncoder.encodeNullableSerializableElement(descriptor, 0, RequestParams.serializer(), value.requestParams)
                // Written only when it differs from the value derived from requestParams. For
                // example, requestParams with isDeparture true and the flag true is omitted
                // and rebuilt as true on decode. A flag of false is written.
                if (localEncoder.shouldEncodeElementDefault(descriptor, 1) || value.isDepartureTable != (value.requestParams?.isDeparture == true))
                    localEncoder.encodeBooleanElement(descriptor, 1, value.isDepartureTable)
                // Lists are compared by equality, so an empty entries list is left out and comes
                // back as emptyList on decode.
                if (localEncoder.shouldEncodeElementDefault(descriptor, 2) || value.entries != emptyList<StationTableEntry>())
                    localEncoder.encodeSerializableElement(descriptor, 2, entriesSerializer, value.entries)
                // Only true is written by default, since false is the constructor default.
                if (localEncoder.shouldEncodeElementDefault(descriptor, 3) || value.isOffline)
                    localEncoder.encodeBooleanElement(descriptor, 3, value.isOffline)
                if (localEncoder.shouldEncodeElementDefault(descriptor, 4) || value.messages != emptyList<Message>())
                    localEncoder.encodeSerializableElement(descriptor, 4, messagesSerializer, value.messages)
                if (localEncoder.shouldEncodeElementDefault(descriptor, 5) || value.calculationTime != null)
                    localEncoder.encodeNullableSerializableElement(descriptor, 5, TimeStampSerializer, value.calculationTime)
                // Closes the structure after all conditional writes, whether or not any element
                // was written.
                localEncoder.endStructure(descriptor)
            }
        }

        override fun deserialize(decoder: Decoder): StationTable {
            // Null here means the element was not seen; defaults are applied only when the object
            // is built.
            var requestParams: RequestParams? = null
            var isDepartureTable: Boolean? = null
            var entries: List<StationTableEntry>? = null
            var isOffline: Boolean? = null
            var messages: List<Message>? = null
            var calculationTime: TimeStamp? = null

            decoder.beginStructure(descriptor).let { localDecoder ->

                if (localDecoder.decodeSequentially()) {
                    // In sequential mode the format supplies every element in descriptor order
                    // without indices, so each one is read unconditionally.
                    requestParams = localDecoder.decodeNullableSerializableElement(descriptor, 0, RequestParams.serializer())
                    isDepartureTable = localDecoder.decodeBooleanElement(descriptor, 1)
                    entries = localDecoder.decodeSerializableElement(descriptor, 2, entriesSerializer)
                    isOffline = localDecoder.decodeBooleanElement(descriptor, 3)
                    messages = localDecoder.decodeSerializableElement(descriptor, 4, messagesSerializer)
                    calculationTime = localDecoder.decodeNullableSerializableElement(descriptor, 5, TimeStampSerializer)
                } else {
                    loop@ while (true) {
                        // Indexed mode reads elements in whatever order the input has them until
                        // the decoder signals completion with -1. An index outside 0 to 5 throws
                        // UnknownFieldException.
                        when (val index = localDecoder.decodeElementIndex(descriptor)) {
                            -1 -> break@loop
                            // The value decoded so far is handed back as the previous value, so an
                            // element that repeats in the input goes through the decoder again
                            // rather than being ignored.
                            0 -> requestParams = localDecoder.decodeNullableSerializableElement(descriptor, 0, RequestParams.serializer(), requestParams)
                            1 -> isDepartureTable = localDecoder.decodeBooleanElement(descriptor, 1)
                            2 -> entries = localDecoder.decodeSerializableElement(descriptor, 2, entriesSerializer, entries)
                            3 -> isOffline = localDecoder.decodeBooleanElement(descriptor, 3)
                            4 -> messages = localDecoder.decodeSerializableElement(descriptor, 4, messagesSerializer, messages)
                            5 -> calculationTime = localDecoder.decodeNullableSerializableElement(descriptor, 5, TimeStampSerializer, calculationTime)
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }

                localDecoder.endStructure(descriptor)
            }

            // isDepartureTable falls back to the decoded requestParams, mirroring the encode-side
            // omission. For example, input with requestParams whose isDeparture is true and no
            // flag rebuilds the flag as true.
            return StationTable(
                requestParams,
                isDepartureTable ?: (requestParams?.isDeparture == true),
                entries ?: emptyList(),
                isOffline ?: false,
                messages ?: emptyList(),
                calculationTime)
        }

    }

    companion object {

        /**
         * Hands out the single StationTableSerializer object, the same instance on every call.
         */
        fun serializer(): KSerializer<StationTable> {
            return StationTableSerializer
        }
    }

}
