/*
 * Tests whether measured items run mostly sideways. It sums the horizontal and the vertical gaps
 * between the centres of neighbouring items and compares the two totals. Each centre and each gap
 * packs two floats into one Long, with x in the high 32 bits and y in the low 32 bits. The file
 * also holds a shared zero-argument lambda that always returns false.
 */
package talnolor

import kotlin.jvm.internal.Lambda
import kotlin.math.abs

object MinDistanceChecker {

    /**
     * Returns `true` if the list has fewer than two items, or if the summed horizontal distance
     * between the centres of neighbouring items is greater than the summed vertical distance.
     */
    @JvmStatic
    fun hasSufficientSpacing(list: ArrayList<Measured>): Boolean {
        if (list.size >= 2) {
            val distances: List<PackedOffset>
            if (list.size <= 1) {
                distances = emptyList()
            } else {
                val result = ArrayList<PackedOffset>()
                var previous = list[0]
                val last = list.lastIndex
                var i = 0
                // i runs from 1 to the last index, so each item is paired with the one before it.
                while (i < last) {
                    i++
                    val current = list[i]
                    val dx = abs(
                        Float.fromBits((previous.bounds.center shr 32).toInt())
                                - Float.fromBits((current.bounds.center shr 32).toInt())
                    )
                    val dy = abs(
                        Float.fromBits((previous.bounds.center and 0xffffffffL).toInt())
                                - Float.fromBits((current.bounds.center and 0xffffffffL).toInt())
                    )
                    // Packs the gap the same way as a centre. The mask keeps the sign bits of y
                    // from spilling into the x half.
                    result.add(PackedOffset((dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL)))
                    previous = current
                }
                distances = result
            }
            val total: Long
            // With exactly one gap there is nothing to add, so its packed value is used as it is.
            if (distances.size == 1) {
                total = distances.first().packedValue
            } else {
                if (distances.isEmpty()) {
                    ThrowHelpers.throwUnsupportedOperationException("Empty collection can't be reduced.")
                }
                var accumulator = distances.first()
                // Adds the remaining gaps one by one with PackedOffset.plus.
                for (index in 1..distances.lastIndex) {
                    accumulator = accumulator.plus(distances[index])
                }
                total = accumulator.packedValue
            }
            val x = Float.fromBits((total shr 32).toInt())
            // Centres (0,0), (10,2) and (20,1) give gaps (10,2) and (10,1), which total (20,3).
            // Since 3 < 20, the result is true. Equal totals return false, and so does a NaN on
            // either side.
            if (!(Float.fromBits((total and 0xffffffffL).toInt()) < x)) {
                return false
            }
        }
        return true
    }

    /**
     * INSTANCE is built with arity 0 to match Function0.
     */
    class AlwaysFalseLambda(arity: Int) : Lambda<Boolean>(arity), Function0<Boolean> {

        override fun invoke(): Boolean = false

        companion object {
            @JvmField
            val INSTANCE = AlwaysFalseLambda(0)
        }
    }

}
