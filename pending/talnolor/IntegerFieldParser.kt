/*
 * Parses a two-character numeric field into a full number and passes it to a setter, returning
 * null when the setter rejects it.
 */
package talnolor

// Resolves a two-digit value against the base 2000.
class IntegerFieldParser<Receiver>(
    val setter: ValueSetter<Receiver, Int>,
    name: String
) : ParserBase<Receiver>(2, name) {

    val modulus = PowersOfTen.values[2]
    val remainder = 2000 % modulus
    val base = 2000 - remainder

    override val digits: Int?
        get() = 2

    override fun parse(
        storage: ParseStorage,
        input: String,
        startIndex: Int,
        endIndex: Int
    ): ParseResult<Receiver>? {
        var value = 0
        for (i in startIndex until endIndex) {
            // Each character adds its code minus 48, the code of '0', so input "42" accumulates 4
            // and then 4*10+2 = 42.
            value = value * 10 + (input[i].code - 48)
        }

        // Values below remainder are placed one modulus block above base; all other values use
        // base itself.
        val year = if (value < remainder) (base + modulus) else base
        val target = setter.trySet(storage, year + value)
        return when (target) {
            null -> null
            else -> ParseResult.Success(target)
        }
    }
}
