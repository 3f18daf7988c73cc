/*
 * Converts Color values to and from JSON strings made of "#" and hex digits. Reading accepts one
 * to eight digits: up to six are read as RGB without alpha, and seven or eight as a full ARGB
 * value. Writing always emits eight lowercase digits, so written colors are read back through the
 * alpha branch.
 */
package de.talnolor.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.regex.Pattern

class ColorSerializer : KSerializer<Color> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ColorAsStringSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Color {
        val colorveryhelper = decoder.decodeString()
        // matches() requires the whole string to fit the pattern, so there are at most eight
        // digits and toLong(16) cannot overflow.
        val m = Pattern.compile("#[0-9a-fA-F]{1,8}").matcher(colorveryhelper)
        if (m.matches()) {
            val noHashTag = colorveryhelper.substring(1)
            val leValue = noHashTag.toLong(16)
            val len = noHashTag.length
            // Example: "#fff" has length 3 and becomes fromRgb(4095); "#80ff0000" has length 8 and
            // keeps its 0x80 alpha.
            if (len in 1..6) {
                // no alpha given
                return Color.fromRgb(leValue.toInt())
            } else if (len in 7..8) {
                // keep the alpha value
                return Color(leValue.toInt())
            }
            throw NumberFormatException("Illegal number for color specification")
        } else {
            throw SerializationException("Wrong color format: " + colorveryhelper)
        }
    }

    override fun serialize(encoder: Encoder, value: Color) {
        // Masking with 0xffffffffL turns a negative argb into its unsigned value, so -16777216 is
        // written as "#ff000000". padStart keeps the leading zeros.
        encoder.encodeString("#" + java.lang.Long.toString(value.argb.toLong() and 0xffffffffL, 16).padStart(8, '0'))
    }

}
