package talnolor

/**
 * Format step that appends the stored pattern to whatever scope invokes it.
 */
class PatternFormatAction(val pattern: String) : (FormatBuilder.FormatScope) -> Unit {
    override fun invoke(append: FormatBuilder.FormatScope) {
        FormatPatterns.appendPattern(append, pattern)
    }
}
