package talnolor

class PositionLambda(private val valueState: mrb<jv2>) : Function1<ml2, qr6> {
    override fun invoke(p1: ml2): qr6 {
        // The lower half is always zero; for example 5 becomes 5 shl 32, 0x0000000500000000.
        val e1 = p1.e1(valueState.value.d)
        // packs the value into the upper 32 bits, the lower 32 bits stay 0
        return qr6(
            (e1.toLong() shl 32) or (0L and 0xFFFFFFFF)
        )
    }
}
