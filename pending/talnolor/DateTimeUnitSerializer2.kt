/*
 * Serializes DateTimeUnit.DateBased polymorphically by handing descriptor and subclass lookup to a
 * SealedClassSerializer. That serializer is built on first use. The factory pairs the subclasses c
 * and d, by array position, with FirstDateBasedUnitSerializer and SecondDateBasedUnitSerializer
 * under the serial name kotlinx.datetime.DateTimeUnit.DateBased.
 */
package talnolor

import kotlin.reflect.KClass

object DateTimeUnitSerializer2 : AbstractPolymorphicSerializer<DateTimeUnit.DateBased>() {
    /**
     * PUBLICATION mode lets concurrent first callers each run the factory, but only one result is
     * kept and returned to all of them.
     */
    val lazySerializer: Lazy<SealedClassSerializer<DateTimeUnit.DateBased>> =
        lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactory)

    override val descriptor: SerialDescriptor
        get() = lazySerializer.value.descriptor

    override fun findPolymorphicSerializerOrNull(
        decoder: CompositeDecoder,
        klassName: String?
    ): DeserializationStrategy<DateTimeUnit.DateBased>? {
        return lazySerializer.value.findPolymorphicSerializerOrNull(decoder, klassName)
    }

    override fun findPolymorphicSerializerOrNull(
        encoder: Encoder,
        value: DateTimeUnit.DateBased
    ): SerializationStrategy<DateTimeUnit.DateBased>? {
        return lazySerializer.value.findPolymorphicSerializerOrNull(encoder, value)
    }

    override val baseClass: KClass<DateTimeUnit.DateBased>
        get() = DateTimeUnit.DateBased::class

    /**
     * The subclass array and the serializer array must match in length and stay aligned by index.
     */
    object SerializerFactory : () -> SealedClassSerializer<DateTimeUnit.DateBased> {
        override fun invoke(): SealedClassSerializer<DateTimeUnit.DateBased> {
            return SealedClassSerializer(
                "kotlinx.datetime.DateTimeUnit.DateBased",
                DateTimeUnit.DateBased::class,
                arrayOf(
                    DateTimeUnit.c::class,
                    DateTimeUnit.d::class
                ),
                arrayOf(
                    FirstDateBasedUnitSerializer,
                    SecondDateBasedUnitSerializer
                )
            )
        }
    }
}
