package talnolor

/**
 * One step of a text parser that fills a [Receiver]: it matches a slice of the input. [length] is
 * the fixed number of characters the step takes (null when it varies), [whatThisExpects] names
 * what it expects, for error messages.
 */
abstract class ParserBase<Receiver>(val length: Int?, val whatThisExpects: String) {

    /**
     * Matches input from [start] to [end] (exclusive) for the parse [state]: null when it matches,
     * else the [ParseResult] that tells why not.
     */
    abstract fun match(state: ParseContext<out Receiver>, input: String, start: Int, end: Int): ParseResult?

    override fun toString(): String = whatThisExpects
}

/** The state of a running parse: the [receiver] that the parser steps fill. */
class ParseContext<Receiver>(val receiver: Receiver)

/** Why a parser step did not match. */
sealed class ParseResult {
    /** The text is not the [expected] text. */
    class Mismatch(val expected: String) : ParseResult() {
        override fun toString(): String = "expected '$expected'"
    }
}
