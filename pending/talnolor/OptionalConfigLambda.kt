/*
 * Appends the shared nested format to any parsing scope it receives.
 */
package talnolor

object OptionalConfigLambda : (FormatBuilder.ParsingScope) -> Unit {
    override fun invoke(scope: FormatBuilder.ParsingScope) {
        scope.appendFormat(FormatDefinitions.nestedFormat.value)
    }
}
