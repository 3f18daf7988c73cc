package talnolor

/**
 * A single value of a parsed text tree (a number, a boolean or a string), kept as its text.
 * [isPlain] tells a quoted string from an unquoted literal.
 */
abstract class ContentValue {
    /** Whether the value was a quoted string. */
    abstract val isPlain: Boolean

    /** The value's text, without quotes. */
    abstract val text: String
}
