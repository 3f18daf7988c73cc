package talnolor

/** One Unicode code point, as [CodePointIterator] yields it. */
@JvmInline
value class CodePoint(val code: Int)
