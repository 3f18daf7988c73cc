/*
 * A format-builder step that appends the literal character z to a date-time format.
 */
package talnolor

import kotlinx.datetime.format.DateTimeFormatBuilder

object AlternativeParsingLambda2 : Function1<DateTimeFormatBuilder, Unit> {
    override fun invoke(scope: DateTimeFormatBuilder) {
        scope.chars("z")
    }
}
