package talnolor

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class IntMapFunction(val mapper: (Int) -> Int) : Function1<IntSize, IntOffset> {
    override fun invoke(value: IntSize): IntOffset {
        // Only the lower 32 bits of the value are used.
        val dayMinutes = value.height
        // Upper 32 bits stay 0, the mapped value goes into the lower 32 bits
        val updatedDayMinutes = (0L shl 32) or (mapper(dayMinutes).toLong() and 0xffffffffL)

        return IntOffset((updatedDayMinutes shr 32).toInt(), updatedDayMinutes.toInt())
    }
}
