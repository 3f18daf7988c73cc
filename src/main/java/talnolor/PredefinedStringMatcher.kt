/*
 * Matches the input slice from start to end against the expected text. An exact match returns
 * null, and any difference returns a Mismatch naming the expected text.
 */
package talnolor

/** Matches a predefined string */
class PredefinedStringMatcher<Receiver>(val expected: String) : ParserBase<Receiver>(expected.length, "the predefined string $expected") {
    override fun match(state: ParseContext<out Receiver>, input: String, start: Int, end: Int): ParseResult? {
        if (input.subSequence(start, end).toString() != expected)
            return ParseResult.Mismatch(expected)

        return null
    }
}
