package talnolor

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

class PositionLambda(private val valueState: State<Dp>) : Function1<Density, IntOffset> {
    override fun invoke(p1: Density): IntOffset {
        // The lower half is always zero; for example 5 becomes 5 shl 32, 0x0000000500000000.
        val e1 = with(p1) { valueState.value.roundToPx() }
        // packs the value into the upper 32 bits, the lower 32 bits stay 0
        return IntOffset(e1, 0)
    }
}
