/*
 * A format-builder step that adds to the format the fields of the Unicode date-time pattern given
 * at construction.
 */
package talnolor

import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern

@OptIn(FormatStringsInDatetimeFormats::class)
class PatternFormatAction(val pattern: String) : (DateTimeFormatBuilder) -> Unit {
    override fun invoke(append: DateTimeFormatBuilder) {
        append.byUnicodePattern(pattern)
    }
}
