/*
 * Lets kotlinx.serialization store a Product as one string value and rebuild it by parsing that
 * string, so formats never see its fields.
 */
package talnolor

import de.talnolor.model.Product
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a [Product] as its bit string ([Product.toString]) and reads it back with [Product.parse].
 */
object ProductSerializer : KSerializer<Product> {
    /**
     * A STRING primitive kind makes formats write the product as a plain string, not a nested
     * object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("de.talnolor.model.Product", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Product) {
        encoder.encodeString(value.toString())
    }

    /**
     * Round trips work only as long as parse accepts every string that toString writes.
     */
    override fun deserialize(decoder: Decoder): Product = Product.parse(decoder.decodeString())
}
