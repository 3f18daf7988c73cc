/*
 * Encodes a TimeStamp as a single long of epoch milliseconds and reads it back as the same value,
 * so TimeStamp(1000) is written as 1000. The LONG primitive descriptor lets formats treat it as a
 * plain number.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a [TimeStamp] as its milliseconds since the epoch.
 */
object TimeStampSerializer : KSerializer<TimeStamp> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("talnolor.TimeStamp", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: TimeStamp) {
        encoder.encodeLong(value.millis)
    }

    override fun deserialize(decoder: Decoder): TimeStamp = TimeStamp(decoder.decodeLong())
}
