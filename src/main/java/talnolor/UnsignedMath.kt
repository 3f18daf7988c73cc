package talnolor

/**
 * Compares two Int values *v1* and *v2* as unsigned 32-bit integers.
 * Returns zero if *v1* is equal to *v2*, a negative number if *v1* is less than *v2*, a positive number if *v1* is
 * greater than *v2*.
 */
fun uintCompare(v1: Int, v2: Int): Int {
    // Flipping the sign bit maps unsigned order onto signed order; for example -1 (0xFFFFFFFF)
    // becomes larger than 1.
    return (v1 xor Int.MIN_VALUE).compareTo(v2 xor Int.MIN_VALUE)
}

/**
 * Converts the given 64-bit integer to double by interpreting it as an unsigned value.
 */
fun unsignedLongToDouble(v: Long): Double =
    v.ushr(11).toDouble() * (1 shl 11) + (v.toInt() and ((1 shl 11) - 1))

/**
 * Converts the given 64-bit integer to string representation in the specified [radix] by interpreting it as an unsigned value.
 *
 * @throws [IllegalArgumentException] when [radix] is not a valid radix for string representation.
 */
fun unsignedLongToString(radix: Int, v: Long): String =
        if (v >= 0L) v.toString(radix)
        else {
            val lineRadix = radix.toLong()
            // Halving with an unsigned shift first keeps the division non-negative; the estimate
            // is low by at most one radix step.
            val div = (v.ushr(1) / lineRadix) shl 1
            val rem = v - div * lineRadix
            val quotient: Long
            val remainder: Long
            // Corrects the estimate when the remainder reaches the radix, e.g. a remainder of 12
            // in radix 10 carries one into the quotient.
            if (rem >= lineRadix) {
                quotient = div + 1L
                remainder = rem - lineRadix
            } else {
                quotient = div
                remainder = rem
            }
            quotient.toString(radix) + remainder.toString(radix)
        }
