package de.talnolor.model

import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.GeneratedSerializer
import talnolor.IntSerializer
import talnolor.KSerializer
import talnolor.LinkedHashSetSerializer
import talnolor.MessageStyle
import talnolor.MessageType
import talnolor.PluginGeneratedSerialDescriptor
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.StringSerializer
import talnolor.UnknownFieldException
import talnolor.createSimpleEnumSerializer
import talnolor.nullable

/**
 * Element order here fixes the serial indices 0 to 18 used by MessageSerializer, the seen bit
 * masks and the descriptor. Adding, removing or reordering a property means updating all of them
 * together.
 */
@Serializable
data class Message(
        val head: String? = null,

        val lead: String? = null,

        val text: String? = null,

        val iconName: String? = null,

        val priority: Int = -1,

        val color: Color? = null,

        val textColor: ColorPair? = color?.let { ColorPair(it, null) },

        val isVolatile: Boolean = false,

        val startStopIndex: Int = -1,
        val endStopIndex: Int = -1,

        val tags: Set<String> = emptySet(),

        /**
         * serialized as "sort"
         */
        val score: Int = 0,

        /**
         * serialized as "messageStyleType"
         */
        val messageStyle: MessageStyle = MessageStyle.UNKNOWN,

        val externalContent: TariffLinkModel? = null,

        val isExternalContentOnly: Boolean = false,

        val image: Icon2? = null,

        /**
         * serialized as "messageType"
         */
        val type: MessageType = MessageType.UNDEFINED,

        val code: String? = null,

        val childMessages: List<Message> = listOf()
) {

    /**
     * Used by [MessageSerializer]: every element whose bit is not set in [seen] takes its default value.
     */
    constructor(
            seen: Int,
            head: String?,
            lead: String?,
            text: String?,
            iconName: String?,
            priority: Int,
            color: Color?,
            textColor: ColorPair?,
            isVolatile: Boolean,
            startStopIndex: Int,
            endStopIndex: Int,
            tags: Set<String>?,
            score: Int,
            messageStyle: MessageStyle?,
            externalContent: TariffLinkModel?,
            isExternalContentOnly: Boolean,
            image: Icon2?,
            type: MessageType?,
            code: String?,
            childMessages: List<Message>?
    ) : this(
            if ((seen and 0x1) == 0) null else head,
            if ((seen and 0x2) == 0) null else lead,
            if ((seen and 0x4) == 0) null else text,
            if ((seen and 0x8) == 0) null else iconName,
            if ((seen and 0x10) == 0) -1 else priority,
            if ((seen and 0x20) == 0) null else color,
            if ((seen and 0x40) == 0) (if ((seen and 0x20) == 0) null else color)?.let { ColorPair(it, null) } else textColor,
            if ((seen and 0x80) == 0) false else isVolatile,
            if ((seen and 0x100) == 0) -1 else startStopIndex,
            if ((seen and 0x200) == 0) -1 else endStopIndex,
            if ((seen and 0x400) == 0) emptySet() else tags!!,
            if ((seen and 0x800) == 0) 0 else score,
            if ((seen and 0x1000) == 0) MessageStyle.UNKNOWN else messageStyle!!,
            if ((seen and 0x2000) == 0) null else externalContent,
            if ((seen and 0x4000) == 0) false else isExternalContentOnly,
            if ((seen and 0x8000) == 0) null else image,
            if ((seen and 0x10000) == 0) MessageType.UNDEFINED else type!!,
            if ((seen and 0x20000) == 0) null else code,
            if ((seen and 0x40000) == 0) emptyList() else childMessages!!
    )

    // Mutable staging object for Message; tags is a fixed, insertion-ordered set that callers fill
    // in place, and build hands that same set to the Message.
    class Builder {
        var head: String? = null

        var lead: String? = null

        var text: String? = null

        var iconName: String? = null

        var priority: Int = -1

        var color: Color? = null

        var isVolatile: Boolean = false

        var startStopIndex: Int = -1

        var endStopIndex: Int = -1

        val tags: LinkedHashSet<String> = LinkedHashSet()

        var score: Int = 0

        var messageStyle: MessageStyle = MessageStyle.UNKNOWN

        var externalContent: TariffLinkModel? = null

        var isExternalContentOnly: Boolean = false

        var image: Icon2? = null

        var type: MessageType = MessageType.UNDEFINED

        var code: String? = null

        var childMessages: List<Message> = listOf()

        // Passing null for textColor bypasses the primary constructor's default, so a built
        // Message never derives textColor from color; it stays null even when color is set.
        fun build(): Message = Message(head, lead, text, iconName, priority, color, null, isVolatile, startStopIndex, endStopIndex, tags, score, messageStyle, externalContent, isExternalContentOnly, image, type, code, childMessages)
    }

    // Hand-written serializer whose element indices, bit masks and default values must stay in
    // step with the Message properties and with the descriptor names below.
    object MessageSerializer : GeneratedSerializer<Message> {

        /**
         * Supports both sequential decoding, where every element arrives in index order, and
         * indexed decoding, where elements may be missing or repeated.
         */
        override fun deserialize(decoder: Decoder): Message {
            val descriptor = descriptor

            val composite = decoder.beginStructure(descriptor)
            var head: String? = null
            var lead: String? = null
            var text: String? = null
            var iconName: String? = null
            var priority: Int = -1
            var color: Color? = null
            var textColor: ColorPair? = null
            var isVolatile: Boolean = false
            var startMessageIndex: Int = -1
            var endMessageIndex: Int = -1
            // These stay null until decoded; the secondary constructor asserts them non-null only
            // when their seen bit is set, so a set bit with a null value throws.
            var tags: Set<String>? = null
            var score: Int = 0
            var messageStyle: MessageStyle? = null
            var externalContent: TariffLinkModel? = null
            var isExternalContentOnly = false
            var image: Icon2? = null
            var type: MessageType? = null
            var errorCode: String? = null
            var childMessages: List<Message>? = null
            var bits: Int = 0
            // Enum serializers are created per call; they are keyed by the fully qualified enum
            // name, which must match what the encoder side uses.
            val messageStyleSerializer = createSimpleEnumSerializer("de.talnolor.model.MessageStyle", MessageStyle.values())
            val messageTypeSerializer = createSimpleEnumSerializer("de.talnolor.model.MessageType", MessageType.values())
            if (composite.decodeSequentially()) {
                head = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
                lead = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
                text = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
                iconName = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                priority = composite.decodeIntElement(descriptor, 4)
                color = composite.decodeNullableSerializableElement(descriptor, 5, Color.serializer(), null)
                textColor = composite.decodeNullableSerializableElement(descriptor, 6, ColorPair.Serializer, null)
                isVolatile = composite.decodeBooleanElement(descriptor, 7)
                startMessageIndex = composite.decodeIntElement(descriptor, 8)
                endMessageIndex = composite.decodeIntElement(descriptor, 9)
                tags = composite.decodeSerializableElement(descriptor, 10, LinkedHashSetSerializer(StringSerializer), null)
                score = composite.decodeIntElement(descriptor, 11)
                messageStyle = composite.decodeSerializableElement(descriptor, 12, messageStyleSerializer, null)
                externalContent = composite.decodeNullableSerializableElement(descriptor, 13, TariffLinkModel.Serializer, null)
                isExternalContentOnly = composite.decodeBooleanElement(descriptor, 14)
                image = composite.decodeNullableSerializableElement(descriptor, 15, Icon2.IconSerializer, null)
                type = composite.decodeSerializableElement(descriptor, 16, messageTypeSerializer, null)
                errorCode = composite.decodeNullableSerializableElement(descriptor, 17, StringSerializer, null)
                childMessages = composite.decodeSerializableElement(descriptor, 18, ArrayListSerializer(Message.MessageSerializer), null)
                // All 19 elements are present in sequential mode, so every bit is set: 524287 is
                // 0x7FFFF, bits 0 through 18.
                bits = 524287
            } else {
                var done = false
                // A repeated index overwrites the earlier value, and for structured elements the
                // previous value is handed to the decoder as the old value. Index -1 ends the
                // structure; any other unknown index aborts with UnknownFieldException.
                while (!done) {
                    val i = composite.decodeElementIndex(descriptor)
                    when (i) {
                        0 -> {
                            head = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, head)
                            bits = bits or 1
                        }
                        1 -> {
                            lead = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, lead)
                            bits = bits or 2
                        }
                        2 -> {
                            text = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, text)
                            bits = bits or 4
                        }
                        3 -> {
                            iconName = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, iconName)
                            bits = bits or 8
                        }
                        4 -> {
                            priority = composite.decodeIntElement(descriptor, 4)
                            bits = bits or 16
                        }
                        5 -> {
                            color = composite.decodeNullableSerializableElement(descriptor, 5, Color.serializer(), color)
                            bits = bits or 32
                        }
                        6 -> {
                            textColor = composite.decodeNullableSerializableElement(descriptor, 6, ColorPair.Serializer, textColor)
                            bits = bits or 64
                        }
                        7 -> {
                            isVolatile = composite.decodeBooleanElement(descriptor, 7)
                            bits = bits or 128
                        }
                        8 -> {
                            startMessageIndex = composite.decodeIntElement(descriptor, 8)
                            bits = bits or 256
                        }
                        9 -> {
                            endMessageIndex = composite.decodeIntElement(descriptor, 9)
                            bits = bits or 512
                        }
                        10 -> {
                            tags = composite.decodeSerializableElement(descriptor, 10, LinkedHashSetSerializer(StringSerializer), tags)
                            bits = bits or 1024
                        }
                        11 -> {
                            score = composite.decodeIntElement(descriptor, 11)
                            bits = bits or 2048
                        }
                        12 -> {
                            messageStyle = composite.decodeSerializableElement(descriptor, 12, messageStyleSerializer, messageStyle)
                            bits = bits or 4096
                        }
                        13 -> {
                            externalContent = composite.decodeNullableSerializableElement(descriptor, 13, TariffLinkModel.Serializer, externalContent)
                            bits = bits or 8192
                        }
                        14 -> {
                            isExternalContentOnly = composite.decodeBooleanElement(descriptor, 14)
                            bits = bits or 16384
                        }
                        15 -> {
                            image = composite.decodeNullableSerializableElement(descriptor, 15, Icon2.IconSerializer, image)
                            bits = bits or 32768
                        }
                        16 -> {
                            type = composite.decodeSerializableElement(descriptor, 16, messageTypeSerializer, type)
                            bits = bits or 65536
                        }
                        17 -> {
                            errorCode = composite.decodeNullableSerializableElement(descriptor, 17, StringSerializer, errorCode)
                            bits = bits or 131072
                        }
                        18 -> {
                            childMessages = composite.decodeSerializableElement(descriptor, 18, ArrayListSerializer(Message.MessageSerializer), childMessages)
                            bits = bits or 262144
                        }
                        -1 -> done = true
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            composite.endStructure(descriptor)
            // The seen mask picks which decoded values count; any element whose bit is clear is
            // replaced by its default, so the placeholder initial values above never reach the
            // Message. An absent textColor is derived from color, as in the primary constructor.
            return Message(bits, head, lead, text, iconName, priority, color, textColor, isVolatile, startMessageIndex, endMessageIndex, tags, score, messageStyle, externalContent, isExternalContentOnly, image, type, errorCode, childMessages)
        }

        /**
         * Each element is written either when the format asks to encode defaults or when the value
         * differs from the property's default, which keeps the output minimal by default.
         */
        override fun serialize(encoder: Encoder, value: Message) {
            val descriptor = descriptor

            val composite = encoder.beginStructure(descriptor)
            if (composite.shouldEncodeElementDefault(descriptor, 0) || value.head != null) {
                composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.head)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.lead != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.lead)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.text != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.text)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 3) || value.iconName != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.iconName)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 4) || value.priority != -1) {
                composite.encodeIntElement(descriptor, 4, value.priority)
            }
            val shouldEncode5 = composite.shouldEncodeElementDefault(descriptor, 5)
            if (shouldEncode5 || value.color != null) {
                composite.encodeNullableSerializableElement(descriptor, 5, Color.serializer(), value.color)
            }
            // textColor's default depends on color, so "is default" means equal to
            // ColorPair(color, null) rather than null. A message with color set and textColor left
            // at its derived value writes no textColor, and decoding rebuilds the same pair from
            // color.
            if (!composite.shouldEncodeElementDefault(descriptor, 6)) {
                val defaultTextColor = value.color?.let { color ->
                    ColorPair(color, null)
                }
                if (value.textColor != defaultTextColor) {
                    composite.encodeNullableSerializableElement(descriptor, 6, ColorPair.Serializer, value.textColor)
                }
            } else {
                composite.encodeNullableSerializableElement(descriptor, 6, ColorPair.Serializer, value.textColor)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 7) || value.isVolatile != false) {
                composite.encodeBooleanElement(descriptor, 7, value.isVolatile)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 8) || value.startStopIndex != -1) {
                composite.encodeIntElement(descriptor, 8, value.startStopIndex)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 9) || value.endStopIndex != -1) {
                composite.encodeIntElement(descriptor, 9, value.endStopIndex)
            }
            // Compared with an empty set by equality, so any empty Set counts as default
            // regardless of its implementation class.
            if (composite.shouldEncodeElementDefault(descriptor, 10) || value.tags != emptySet<String>()) {
                composite.encodeSerializableElement(descriptor, 10, LinkedHashSetSerializer(StringSerializer), value.tags)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 11) || value.score != 0) {
                composite.encodeIntElement(descriptor, 11, value.score)
            }
            val messageStyleSerializer = createSimpleEnumSerializer("de.talnolor.model.MessageStyle", MessageStyle.values())
            if (composite.shouldEncodeElementDefault(descriptor, 12) || value.messageStyle != MessageStyle.UNKNOWN) {
                composite.encodeSerializableElement(descriptor, 12, messageStyleSerializer, value.messageStyle)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 13) || value.externalContent != null) {
                composite.encodeNullableSerializableElement(descriptor, 13, TariffLinkModel.Serializer, value.externalContent)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 14) || value.isExternalContentOnly != false) {
                composite.encodeBooleanElement(descriptor, 14, value.isExternalContentOnly)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 15) || value.image != null) {
                composite.encodeNullableSerializableElement(descriptor, 15, Icon2.IconSerializer, value.image)
            }
            val messageTypeSerializer = createSimpleEnumSerializer("de.talnolor.model.MessageType", MessageType.values())
            if (composite.shouldEncodeElementDefault(descriptor, 16) || value.type != MessageType.UNDEFINED) {
                composite.encodeSerializableElement(descriptor, 16, messageTypeSerializer, value.type)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 17) || value.code != null) {
                composite.encodeNullableSerializableElement(descriptor, 17, StringSerializer, value.code)
            }
            // Encoded through an ArrayList serializer of this same serializer, so nested messages
            // follow the same default-skipping rules recursively.
            if (composite.shouldEncodeElementDefault(descriptor, 18) || value.childMessages != emptyList<Message>()) {
                composite.encodeSerializableElement(descriptor, 18, ArrayListSerializer(Message.MessageSerializer), value.childMessages)
            }
            composite.endStructure(descriptor)
        }

        override val descriptor: SerialDescriptor

        init {
            // Element names here are the wire names; score, messageStyle and type are written as
            // "sort", "messageStyleType" and "messageType". Every element is flagged optional,
            // matching the defaults applied on decode.
            val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.model.Message", Message.MessageSerializer, 19)
            serialDescriptor.addElement("head", true)
            serialDescriptor.addElement("lead", true)
            serialDescriptor.addElement("text", true)
            serialDescriptor.addElement("iconName", true)
            serialDescriptor.addElement("priority", true)
            serialDescriptor.addElement("color", true)
            serialDescriptor.addElement("textColor", true)
            serialDescriptor.addElement("isVolatile", true)
            serialDescriptor.addElement("startStopIndex", true)
            serialDescriptor.addElement("endStopIndex", true)
            serialDescriptor.addElement("tags", true)
            serialDescriptor.addElement("sort", true)
            serialDescriptor.addElement("messageStyleType", true)
            serialDescriptor.addElement("externalContent", true)
            serialDescriptor.addElement("isExternalContentOnly", true)
            serialDescriptor.addElement("image", true)
            serialDescriptor.addElement("messageType", true)
            serialDescriptor.addElement("code", true)
            serialDescriptor.addElement("childMessages", true)
            descriptor = serialDescriptor
        }

        /**
         * Order must match the descriptor indices, with nullable wrappers exactly where the
         * corresponding property is nullable.
         */
        override fun childSerializers(): kotlin.Array<KSerializer<out Any?>> {
            return kotlin.arrayOf(StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, IntSerializer, Color.serializer().nullable, ColorPair.Serializer.nullable, BooleanSerializer, IntSerializer, IntSerializer, LinkedHashSetSerializer(StringSerializer), IntSerializer, createSimpleEnumSerializer("de.talnolor.model.MessageStyle", MessageStyle.values()), TariffLinkModel.Serializer.nullable, BooleanSerializer, Icon2.IconSerializer.nullable, createSimpleEnumSerializer("de.talnolor.model.MessageType", MessageType.values()), StringSerializer.nullable, ArrayListSerializer(Message.MessageSerializer))
        }

        /**
         * Message has no type parameters, so there are no parameter serializers.
         */
        override fun typeParametersSerializers(): kotlin.Array<KSerializer<out Any?>> {
            return emptyArray()
        }
    }

    companion object {
        /**
         * Always returns the single MessageSerializer instance.
         */
        fun serializer(): KSerializer<Message> = MessageSerializer
    }
}
