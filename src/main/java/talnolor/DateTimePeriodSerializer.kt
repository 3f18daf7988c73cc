/*
 * Serializes a kotlinx-datetime DateTimePeriod as one string: serialize writes the period's ISO
 * 8601 toString form, and deserialize parses it back.
 */
package talnolor

import kotlinx.datetime.DateTimePeriod
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateTimePeriodSerializer : KSerializer<DateTimePeriod> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.datetime.DateTimePeriod", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DateTimePeriod {
        val string = decoder.decodeString()
        // Throws for a string that is not a valid ISO 8601 period, so decoding fails.
        return DateTimePeriod.parse(string)
    }

    override fun serialize(encoder: Encoder, value: DateTimePeriod) {
        encoder.encodeString(value.toString())
    }
}
