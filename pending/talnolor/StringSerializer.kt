/*
 * Maps a String to and from a format's primitive string encoding, passing the value through
 * unchanged in both directions.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StringSerializer : KSerializer<String> {
    /**
     * Formats see a primitive STRING kind under the serial name kotlin.String.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String =
        decoder.decodeString()

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }
}
