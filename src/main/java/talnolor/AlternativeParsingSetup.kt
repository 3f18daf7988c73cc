package talnolor

import kotlinx.datetime.format.DateTimeFormatBuilder

object AlternativeParsingSetup : Function1<DateTimeFormatBuilder.WithUtcOffset, Unit> {
    /**
     * Passes "z" to the builder's chars and sets nothing else.
     */
    override fun invoke(builder: DateTimeFormatBuilder.WithUtcOffset) {
        builder.chars("z")
    }
}
