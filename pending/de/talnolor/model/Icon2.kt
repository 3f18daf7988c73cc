package de.talnolor.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonNames

/**
 * Serialization goes through the hand-written IconSerializer so that the derived color pair
 * defaults survive a round trip.
 */
@Serializable(with = IconSerializer::class)
data class Icon2(
    // Strings
    @JsonNames("res") val iconResource: String? = null,
    @JsonNames("bres") val backgroundResource: String? = null,

    // Colors
    @JsonNames("fg") val foregroundColor: Color? = null,
    @JsonNames("bg") val backgroundColor: Color? = null,
    @JsonNames("brd") val borderColor: Color? = null,

    // Color pairs, derived from the colors above by default
    val foregroundRC: ColorPair? = foregroundColor?.let { ColorPair(it, null) },
    val backgroundRC: ColorPair? = backgroundColor?.let { ColorPair(it, null) },
    val borderRC: ColorPair? = borderColor?.let { ColorPair(it, null) },

    // Options
    @JsonNames("z") val zIndex: Int = 0,
    @JsonNames("sn") val shortText: String? = null,
    @JsonNames("ln") val longText: String? = null,
    val shape: ShapeType? = null,
    val accessibilityText: String? = null,
    val imageUrl: String? = null
) {
    // The text begins with "Icon(" rather than the class name.
    override fun toString(): String =
        "Icon(iconResource=$iconResource, backgroundResource=$backgroundResource, foregroundColor=$foregroundColor, " +
            "backgroundColor=$backgroundColor, borderColor=$borderColor, foregroundRC=$foregroundRC, " +
            "backgroundRC=$backgroundRC, borderRC=$borderRC, zIndex=$zIndex, shortText=$shortText, " +
            "longText=$longText, shape=$shape, accessibilityText=$accessibilityText, imageUrl=$imageUrl)"

    companion object {
        /**
         * Returns the hand-written serializer so that callers of Icon2.serializer() get the same
         * behaviour as the annotation.
         */
        fun serializer(): KSerializer<Icon2> = IconSerializer
    }
}

@OptIn(InternalSerializationApi::class)
object IconSerializer : GeneratedSerializer<Icon2> {

    /**
     * Index order mirrors the descriptor; zIndex is the only non-nullable entry.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable, // iconResource
            String.serializer().nullable, // backgroundResource
            Color.serializer().nullable, // foregroundColor
            Color.serializer().nullable, // backgroundColor
            Color.serializer().nullable, // borderColor
            ColorPair.serializer().nullable, // foregroundRC
            ColorPair.serializer().nullable, // backgroundRC
            ColorPair.serializer().nullable, // borderRC
            Int.serializer(), // zIndex
            String.serializer().nullable, // shortText
            String.serializer().nullable, // longText
            ShapeType.serializer().nullable, // shape
            String.serializer().nullable, // accessibilityText
            String.serializer().nullable // imageUrl
        )
    }

    /**
     * Element order and indices must match childSerializers, the bit positions in seen0 and the
     * constructor argument order; inserting an element shifts every later index. The serial name
     * differs from the class name and is kept as it stands.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.model.Icon", this, 14).apply {
        // Every element is optional, so any subset of keys decodes. Each pushAnnotation attaches
        // to the element added just before it, which lets JSON accept the short alias as well as
        // the full name.
        addElement("iconResource", true)
        pushAnnotation(JsonNames("res"))
        addElement("backgroundResource", true)
        pushAnnotation(JsonNames("bres"))
        addElement("foregroundColor", true)
        pushAnnotation(JsonNames("fg"))
        addElement("backgroundColor", true)
        pushAnnotation(JsonNames("bg"))
        addElement("borderColor", true)
        pushAnnotation(JsonNames("brd"))
        addElement("foregroundRC", true)
        addElement("backgroundRC", true)
        addElement("borderRC", true)
        addElement("zIndex", true)
        pushAnnotation(JsonNames("z"))
        addElement("shortText", true)
        pushAnnotation(JsonNames("sn"))
        addElement("longText", true)
        pushAnnotation(JsonNames("ln"))
        addElement("shape", true)
        addElement("accessibilityText", true)
        addElement("imageUrl", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun serialize(encoder: Encoder, value: Icon2) {
        val output = encoder.beginStructure(descriptor)

        // Each field is written when the format asks for defaults or when it differs from its
        // constructor default, so default values are left out of compact output.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.iconResource != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.iconResource)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.backgroundResource != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.backgroundResource)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.foregroundColor != null) {
            output.encodeNullableSerializableElement(descriptor, 2, Color.serializer(), value.foregroundColor)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.backgroundColor != null) {
            output.encodeNullableSerializableElement(descriptor, 3, Color.serializer(), value.backgroundColor)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.borderColor != null) {
            output.encodeNullableSerializableElement(descriptor, 4, Color.serializer(), value.borderColor)
        }
        // The pair is written only when it differs from what deserialize would rebuild from
        // foregroundColor, so a round trip yields the same value. A null pair beside a non-null
        // color differs, so it is written as an explicit null.
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.foregroundRC != value.foregroundColor?.let { ColorPair(it, null) }) {
            output.encodeNullableSerializableElement(descriptor, 5, ColorPair.serializer(), value.foregroundRC)
        }
        // Same rule as foregroundRC, measured against backgroundColor.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.backgroundRC != value.backgroundColor?.let { ColorPair(it, null) }) {
            output.encodeNullableSerializableElement(descriptor, 6, ColorPair.serializer(), value.backgroundRC)
        }
        // Same rule as foregroundRC, measured against borderColor.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.borderRC != value.borderColor?.let { ColorPair(it, null) }) {
            output.encodeNullableSerializableElement(descriptor, 7, ColorPair.serializer(), value.borderRC)
        }
        // zIndex defaults to 0 rather than null, so 0 is the value that gets skipped.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.zIndex != 0) {
            output.encodeIntElement(descriptor, 8, value.zIndex)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.shortText != null) {
            output.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.shortText)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.longText != null) {
            output.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.longText)
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.shape != null) {
            output.encodeNullableSerializableElement(descriptor, 11, ShapeType.serializer(), value.shape)
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.accessibilityText != null) {
            output.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.accessibilityText)
        }
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.imageUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.imageUrl)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Icon2 {
        var iconResource: String? = null
        // One bit per element index, bit n for element n; only bits 0x20, 0x40 and 0x80 are read,
        // to tell an absent color pair from one sent as null.
        var seen0 = 0
        var backgroundResource: String? = null
        var foregroundColor: Color? = null
        var backgroundColor: Color? = null
        var borderColor: Color? = null
        var foregroundRC: ColorPair? = null
        var backgroundRC: ColorPair? = null
        var borderRC: ColorPair? = null
        // zIndex starts at 0 to match the constructor default when the key is absent.
        var zIndex = 0
        var shortText: String? = null
        var longText: String? = null
        var shape: ShapeType? = null
        var accessibilityText: String? = null
        var imageUrl: String? = null
        var done = false

        val input = decoder.beginStructure(descriptor)

        if (input.decodeSequentially()) {
            // Sequential mode passes null as the previous value because each element is read
            // exactly once, in order.
            iconResource = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            backgroundResource = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            foregroundColor = input.decodeNullableSerializableElement(descriptor, 2, Color.serializer(), null)
            backgroundColor = input.decodeNullableSerializableElement(descriptor, 3, Color.serializer(), null)
            borderColor = input.decodeNullableSerializableElement(descriptor, 4, Color.serializer(), null)
            foregroundRC = input.decodeNullableSerializableElement(descriptor, 5, ColorPair.serializer(), null)
            backgroundRC = input.decodeNullableSerializableElement(descriptor, 6, ColorPair.serializer(), null)
            borderRC = input.decodeNullableSerializableElement(descriptor, 7, ColorPair.serializer(), null)
            zIndex = input.decodeIntElement(descriptor, 8)
            shortText = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(), null)
            longText = input.decodeNullableSerializableElement(descriptor, 10, String.serializer(), null)
            shape = input.decodeNullableSerializableElement(descriptor, 11, ShapeType.serializer(), null)
            accessibilityText = input.decodeNullableSerializableElement(descriptor, 12, String.serializer(), null)
            imageUrl = input.decodeNullableSerializableElement(descriptor, 13, String.serializer(), null)
            // Sequential decoding supplies every element, so all fourteen bits are set (16383 =
            // 0x3FFF) and no color pair is rebuilt from its color afterwards.
            seen0 = 16383
        } else {
            while (!done) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        // The current value is handed in as the previous value, so a repeated key
                        // is decoded again with the last one seen as its basis.
                        iconResource = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), iconResource)
                        seen0 = seen0 or 0x1
                    }
                    1 -> {
                        backgroundResource = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), backgroundResource)
                        seen0 = seen0 or 0x2
                    }
                    2 -> {
                        foregroundColor = input.decodeNullableSerializableElement(descriptor, 2, Color.serializer(), foregroundColor)
                        seen0 = seen0 or 0x4
                    }
                    3 -> {
                        backgroundColor = input.decodeNullableSerializableElement(descriptor, 3, Color.serializer(), backgroundColor)
                        seen0 = seen0 or 0x8
                    }
                    4 -> {
                        borderColor = input.decodeNullableSerializableElement(descriptor, 4, Color.serializer(), borderColor)
                        seen0 = seen0 or 0x10
                    }
                    5 -> {
                        foregroundRC = input.decodeNullableSerializableElement(descriptor, 5, ColorPair.serializer(), foregroundRC)
                        seen0 = seen0 or 0x20
                    }
                    6 -> {
                        backgroundRC = input.decodeNullableSerializableElement(descriptor, 6, ColorPair.serializer(), backgroundRC)
                        seen0 = seen0 or 0x40
                    }
                    7 -> {
                        borderRC = input.decodeNullableSerializableElement(descriptor, 7, ColorPair.serializer(), borderRC)
                        seen0 = seen0 or 0x80
                    }
                    8 -> {
                        // An Int has no previous-value form; a repeated key simply overwrites it.
                        zIndex = input.decodeIntElement(descriptor, 8)
                        seen0 = seen0 or 0x100
                    }
                    9 -> {
                        shortText = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(), shortText)
                        seen0 = seen0 or 0x200
                    }
                    10 -> {
                        longText = input.decodeNullableSerializableElement(descriptor, 10, String.serializer(), longText)
                        seen0 = seen0 or 0x400
                    }
                    11 -> {
                        shape = input.decodeNullableSerializableElement(descriptor, 11, ShapeType.serializer(), shape)
                        seen0 = seen0 or 0x800
                    }
                    12 -> {
                        accessibilityText = input.decodeNullableSerializableElement(descriptor, 12, String.serializer(), accessibilityText)
                        seen0 = seen0 or 0x1000
                    }
                    13 -> {
                        imageUrl = input.decodeNullableSerializableElement(descriptor, 13, String.serializer(), imageUrl)
                        seen0 = seen0 or 0x2000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The structure must be closed before the object is built, so that the decoder checks the
        // end of input first.
        input.endStructure(descriptor)

        // Color pairs missing from the input are derived from their colors
        return Icon2(
            iconResource, backgroundResource,
            foregroundColor, backgroundColor, borderColor,
            if (seen0 and 0x20 == 0) foregroundColor?.let { ColorPair(it, null) } else foregroundRC,
            if (seen0 and 0x40 == 0) backgroundColor?.let { ColorPair(it, null) } else backgroundRC,
            if (seen0 and 0x80 == 0) borderColor?.let { ColorPair(it, null) } else borderRC,
            zIndex, shortText, longText, shape,
            accessibilityText, imageUrl
        )
    }
}
