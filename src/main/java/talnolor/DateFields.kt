/*
 * Field specifications for date components, each reading a DateFieldHolder property. The unsigned
 * fields carry bounds, e.g. months 1 to 12 and day of year up to 366 for leap years; year has no
 * bounds.
 */
package talnolor

/** Field specifications of the date components. */
object DateFields {
    val year = GenericField(PropertyAccessor(DateFieldHolder::year))

    val monthNumber = UnsignedField(PropertyAccessor(DateFieldHolder::monthNumber), 1, 12)

    val dayOfMonth = UnsignedField(PropertyAccessor(DateFieldHolder::dayOfMonth), 1, 31)

    val isoDayOfWeek = UnsignedField(PropertyAccessor(DateFieldHolder::isoDayOfWeek), 1, 7)

    val dayOfYear = UnsignedField(PropertyAccessor(DateFieldHolder::dayOfYear), 1, 366)
}
