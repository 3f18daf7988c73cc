/*
 * Format builder block that matches an English abbreviated weekday followed by a comma and a
 * space, as in "Mon, ".
 */
package talnolor

import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.DayOfWeekNames

object AlternativeParsingLambda : (DateTimeFormatBuilder.WithDateTimeComponents) -> Unit {

    override fun invoke(builder: DateTimeFormatBuilder.WithDateTimeComponents) {
        builder.dayOfWeek(DayOfWeekNames.ENGLISH_ABBREVIATED)
        builder.chars(", ")
    }

}
