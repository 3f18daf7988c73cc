/*
 * Parses the digits between start and end into an Int, rejects runs outside the optional length
 * bounds, negates the value when configured to, and passes it to the setter, whose result becomes
 * the success payload.
 */
package talnolor

class IntegerRangeMatcher<Receiver>(
    val minLength: Int?,
    val maxLength: Int?,
    val setter: ValueSetter<Receiver, Int>,
    name: String,
    val negative: Boolean
) : ParserBase<Receiver>(if(minLength == maxLength) minLength else null,name) {

    init {
        val minLen = if(minLength == maxLength) minLength else null
        // A fixed width, where both bounds are equal, must be 1 to 9 digits; nine digits always
        // fit in an Int.
        if (minLen != null && minLen !in 1..9) {
            throw IllegalArgumentException("Invalid length for field $name: $minLen")
        }
    }

    override fun parse(context: ParserContext, input: String, start: Int, end: Int): ParseResult? {
        maxLength?.let {
            if (end - start > it) {
                return ParseResult.TooLong(it)
            }
        }
        minLength?.let {
            if (end - start < it) {
                return ParseResult.TooShort(it)
            }
        }
        var result: Int? = 0
        for (pos in start until end) {
            // For "42": 0*10+4 = 4, then 4*10+2 = 42.
            result = result!! * 10 + input[pos].toInt() - '0'.toInt()
            // a negative value means the number overflowed
            if (result < 0) {
                result = null
                break
            }
        }
        if (result == null) {
            return ParseResult.Failure
        }
        if (negative) result = -result

        // A null from the setter makes parse return null rather than Failure.
        return ParseResult.Success(setter.set(context, result) ?: return null)
    }


}
