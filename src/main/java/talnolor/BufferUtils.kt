package talnolor

/**
 * Writes the whole array; the byte count passed equals bytes.size.
 */
fun ByteSink.writeBytes(bytes: ByteArray) {
    write(bytes.size, bytes)
}

// Raw float bits in the upper 32 bits, the two flags in the lowest bits.
fun packFloatAndFlags(number: Float, flagA: Boolean, flagB: Boolean): Long {
    val flags = (if (flagA) 0x1L else 0x0L) or (if (flagB) 0x2L else 0x0L)
    // Example: 1.0f has raw bits 0x3F800000, so it lands at 0x3F80000000000000 before the flags.
    val bits = number.toRawBits().toLong() shl 32
    return bits or (flags and 0xffffffffL)
}
