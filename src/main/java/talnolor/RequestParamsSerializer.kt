/*
 * Encodes request parameters as a single string primitive: serialize writes toRequestString(0),
 * where flags 0 leave no field out, and deserialize rebuilds the parameters with
 * RequestParams.fromString.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes request parameters as their full request string and reads them back.
 */
object RequestParamsSerializer : KSerializer<RequestParams> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("talnolor.RequestParams", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: RequestParams) {
        encoder.encodeString(value.toRequestString(0))
    }

    override fun deserialize(decoder: Decoder): RequestParams {
        val text = decoder.decodeString()
        // fromString gives null for empty text or a type line other than 0 or 1; that null becomes
        // a SerializationException carrying the text.
        return RequestParams.fromString(text)
            ?: throw SerializationException("No request parameters in: $text")
    }
}
