/*
 * Reads and writes option values of any plain JSON kind, and works only with JSON encoders and
 * decoders. Reading tries string, then boolean, then whole number, then decimal, so each literal
 * gets the first type that matches.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Reads and writes an option value of any plain JSON kind: a boolean, a whole number (an Int where
 * it fits, so it equals the values of int options), another number or a string.
 */
object AnyValueSerializer : KSerializer<Any> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("talnolor.AnyValue", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Any) {
        // Booleans and numbers are written as JSON literals, and every other value as its toString
        // text.
        val json = encoder as? JsonEncoder ?: throw SerializationException("AnyValueSerializer works with JSON only")
        json.encodeJsonElement(
            when (value) {
                is Boolean -> JsonPrimitive(value)
                is Number -> JsonPrimitive(value)
                else -> JsonPrimitive(value.toString())
            }
        )
    }

    override fun deserialize(decoder: Decoder): Any {
        val json = decoder as? JsonDecoder ?: throw SerializationException("AnyValueSerializer works with JSON only")
        val element = json.decodeJsonElement() as? JsonPrimitive ?: throw SerializationException("An option value must be a plain value")
        // A quoted value stays a String even when it looks like a number, so "5" is not read as 5.
        if (element.isString) return element.content
        element.booleanOrNull?.let { return it }
        // A whole number becomes an Int when it fits: 5 gives Int 5, while 3000000000 stays a
        // Long.
        element.longOrNull?.let { return if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
        // Decimals such as 1.5 become a Double. A JSON null fails every check and comes back as
        // its content text.
        return element.doubleOrNull ?: element.content
    }
}
