/*
 * Builds the sealed-class serializer for DateTimeUnit under the serial name
 * kotlinx.datetime.DateTimeUnit, with one serializer for each of the day-based, month-based and
 * time-based subclasses. Each call to invoke builds a new serializer; DateTimeUnitSerializer calls
 * it through its lazy delegate.
 */
package talnolor

import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer

@OptIn(InternalSerializationApi::class)
object DateTimeUnitSerializerFactory : () -> SealedClassSerializer<DateTimeUnit> {

    override fun invoke(): SealedClassSerializer<DateTimeUnit> {
        val baseClass = DateTimeUnit::class
        val subclasses = arrayOf(
            DateTimeUnit.DayBased::class,
            DateTimeUnit.MonthBased::class,
            DateTimeUnit.TimeBased::class,
        )
        // Must keep the same order as subclasses, because entry i serializes subclasses[i], and
        // SealedClassSerializer requires the two arrays to have equal length.
        val subclassSerializers: Array<KSerializer<out DateTimeUnit>> = arrayOf(
            DayBasedDateTimeUnitSerializer,
            MonthBasedSerializer,
            TimeBasedDateTimeUnitSerializer,
        )
        return SealedClassSerializer(
            "kotlinx.datetime.DateTimeUnit",
            baseClass,
            subclasses,
            subclassSerializers
        )
    }
}
