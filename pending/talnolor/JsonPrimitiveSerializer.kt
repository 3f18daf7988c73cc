/*
 * Serializes JSON primitives with kotlinx.serialization. deserialize reads a whole element from
 * the decoder through pz6.a and accepts only a JsonPrimitive. serialize calls pz6.b on the encoder
 * first, then encodes the value with g07.a when it is an f07 and with b07.a otherwise.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonPrimitive

internal object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    override val descriptor: SerialDescriptor = s8b.d(
        "kotlinx.serialization.json.JsonPrimitive",
        jz9.i.a,
        arrayOf(),
        r8b()
    )

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val element = pz6.a(decoder).B()
        // Any other element type ends here, with an exception from tz6.c that carries the
        // element's text and its runtime class.
        if (element !is JsonPrimitive) {
            val message = "Unexpected JSON element, expected JsonPrimitive, had ${element::class}"
            throw tz6.c(-1, element.toString(), message)
        }
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        pz6.b(encoder)
        if (value is f07) {
            encoder.E(g07.a, f07)
        } else {
            encoder.E(b07.a, value as a07)
        }
    }
}
