/*
 * A kotlinx.serialization serializer that writes DateTimeUnit.MonthBased as a one-field structure
 * holding its month count and reads it back. The descriptor is built lazily on first use; both
 * directions begin and end a structure on it. Decoding handles sequential formats and indexed
 * ones, and rejects input that lacks the months field.
 */
package talnolor

import kotlin.LazyThreadSafetyMode
import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object MonthBasedSerializer : KSerializer<DateTimeUnit.MonthBased> {
    /**
     * PUBLICATION mode lets concurrent first uses each build a descriptor, but all callers then
     * see the one that was stored first.
     */
    public override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildClassSerialDescriptor("kotlinx.datetime.MonthBased") {
            element<Int>("months")
        }
    }

    @OptIn(InternalSerializationApi::class)
    public override fun deserialize(decoder: Decoder): DateTimeUnit.MonthBased {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var months = 0
        // index records whether months was read; still 0 after decoding means the field was
        // absent.
        var index = 0
        // Sequential formats deliver elements in declared order, so element 0 is read directly
        // without asking for indexes.
        if (composite.decodeSequentially()) {
            months = composite.decodeIntElement(descriptor, 0)
            index = 1
        } else {
            while (true) {
                val decodeElementIndex = composite.decodeElementIndex(descriptor)
                // -1 marks the end of the structure.
                if (decodeElementIndex == -1) {
                    break
                } else if (decodeElementIndex == 0) {
                    months = composite.decodeIntElement(descriptor, 0)
                    index = 1
                } else {
                    // Any index other than 0 is unknown and throws.
                    throwUnknownIndex(decodeElementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        if (index == 0) {
            throw MissingFieldException("months", descriptor.serialName)
        }
        return DateTimeUnit.MonthBased(months)
    }

    public override fun serialize(encoder: Encoder, value: DateTimeUnit.MonthBased) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeIntElement(this.descriptor, 0, value.months)
        composite.endStructure(descriptor)
    }
}
