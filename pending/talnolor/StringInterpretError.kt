/*
 * Builds an error message only when invoked, naming the rejected string, the format entry at
 * formatIndex and the parse error text.
 */
package talnolor

internal class StringInterpretError(
    val delegate : String,
    val format: Format<Any>,
    val formatIndex: Int,
    val parseResult: ParseResult
    ) : () -> String {
    override fun invoke(): String {
        return "Can not interpret the string '${delegate}' as ${format.entries[formatIndex].name}: ${parseResult.errorMessage()}"
    }
}
