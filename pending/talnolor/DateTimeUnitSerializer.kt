/*
 * Polymorphic serializer for DateTimeUnit that passes every call to a sealed-class serializer
 * built by DateTimeUnitSerializerFactory. The delegate is created lazily, on the first use of the
 * descriptor or of either lookup, so nothing is built until serialization starts.
 */
package talnolor

import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlin.reflect.KClass

@OptIn(InternalSerializationApi::class)
object DateTimeUnitSerializer : AbstractPolymorphicSerializer<DateTimeUnit>() {
    /**
     * PUBLICATION mode lets several threads run the factory at the same time, but all of them then
     * see the first value stored.
     */
    val serializerDelegate = lazy(LazyThreadSafetyMode.PUBLICATION, DateTimeUnitSerializerFactory)

    override val baseClass: KClass<DateTimeUnit>
        get() = DateTimeUnit::class

    override val descriptor: SerialDescriptor
        get() = serializerDelegate.value.descriptor

    /**
     * Both lookups let the delegate choose among the day-based, month-based and time-based unit
     * serializers.
     */
    override fun findPolymorphicSerializerOrNull(decoder: CompositeDecoder, klassName: String?): DeserializationStrategy<DateTimeUnit>? {
        return serializerDelegate.value.findPolymorphicSerializerOrNull(decoder, klassName)
    }

    override fun findPolymorphicSerializerOrNull(encoder: Encoder, value: DateTimeUnit): SerializationStrategy<DateTimeUnit>? {
        return serializerDelegate.value.findPolymorphicSerializerOrNull(encoder, value)
    }
}
