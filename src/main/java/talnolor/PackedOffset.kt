package talnolor

/**
 * A point or distance packed into one Long: the float bits of [x] in the high 32 bits and of [y]
 * in the low 32 bits.
 */
class PackedOffset(val packedValue: Long) {
    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val y: Float
        get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

    /** The component-wise sum. */
    operator fun plus(other: PackedOffset): PackedOffset = PackedOffset(pack(x + other.x, y + other.y))

    override fun equals(other: Any?): Boolean = other is PackedOffset && other.packedValue == packedValue

    override fun hashCode(): Int = packedValue.hashCode()

    override fun toString(): String = "PackedOffset($x, $y)"

    companion object {
        /** [x] and [y] packed as a [PackedOffset] stores them. */
        @JvmStatic
        fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }
}
