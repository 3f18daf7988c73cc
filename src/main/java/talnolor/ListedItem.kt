package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * An item of the navigation lists (NavigationSerializerSupplier.java), with its own [Serializer]; no file of the app
 * shows its fields.
 */
@Serializable(with = ListedItem.Serializer::class)
class ListedItem {
    /** Writes an item as an object without fields, and reads one from an object whose fields it passes over. */
    object Serializer : KSerializer<ListedItem> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("talnolor.ListedItem")

        override fun serialize(encoder: Encoder, value: ListedItem) = encoder.encodeStructure(descriptor) {}

        override fun deserialize(decoder: Decoder): ListedItem = decoder.decodeStructure(descriptor) {
            while (decodeElementIndex(descriptor) != CompositeDecoder.DECODE_DONE) continue
            ListedItem()
        }
    }
}
