/*
 * Converts a FloatPair to and from PackedFloats, whose Long holds the first float's bits in the
 * upper 32 bits and the second's in the lower 32, and provides a NaN pair and a default MotionSpec
 * built from a packed value.
 */
package talnolor

object FloatPairDefaults {
    @JvmField
    val VectorConverter: ValueConverter<PackedFloats, FloatPair> = ValueConverter<PackedFloats, FloatPair>({ packed ->
        val bits = packed.value
        // Both halves holding the NaN bit pattern mark an unspecified pair
        if ((bits and 0x7fffffff7fffffffL) == 9205357640488583168L) {
            // Masking clears both sign bits first, so this check ignores the sign of each half.
            NaNVector
        } else {
            FloatPair(
                java.lang.Float.intBitsToFloat((bits shr 32).toInt()),
                java.lang.Float.intBitsToFloat((bits and 4294967295L).toInt())
            )
        }
    }, { pair ->
        PackedFloats(
            (java.lang.Float.floatToRawIntBits(pair.first).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(pair.second).toLong() and 4294967295L)
        )
    })

    @JvmField
    val NaNVector = FloatPair(Float.NaN, Float.NaN)

    /**
     * Both halves carry 0.01f, so this packs the pair (0.01, 0.01).
     */
    @JvmField
    val DefaultPackedFloats: Long =
        (java.lang.Float.floatToRawIntBits(0.01f).toLong() shl 32) or
        (java.lang.Float.floatToRawIntBits(0.01f).toLong() and 4294967295L)

    @JvmField
    val DefaultSpring = MotionSpec<PackedFloats>(3, PackedFloats(DefaultPackedFloats))
}
