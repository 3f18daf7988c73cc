package talnolor

// Keeps the upper 32 bits of the packed value and transforms the lower 32 bits
private class OffsetTransform(private val transform: (Int) -> Int) : (cs6) -> cs6 {
    /**
     * For example, with transform { it + 1 }, 0x0000000500000003 becomes 0x0000000500000004.
     */
    override fun invoke(ts: cs6): cs6 {
        val packed = ts.a
        // Masking the result keeps a negative lower value from sign-extending into the upper 32
        // bits.
        val lower = transform((packed and 0xffffffffL).toInt())
        return cs6(
            ((packed shr 32).toInt().toLong() shl 32) or (lower.toLong() and 0xffffffffL)
        )
    }
}
