package talnolor

class IntMapFunction(val mapper: (Int) -> Int) : Function1<cs6, qr6> {
    override fun invoke(value: cs6): qr6 {
        // Only the lower 32 bits of the value are used.
        val dayMinutes = value.a.toInt()
        // Upper 32 bits stay 0, the mapped value goes into the lower 32 bits
        val updatedDayMinutes = (0L shl 32) or (mapper(dayMinutes).toLong() and 0xffffffffL)

        return qr6(updatedDayMinutes)
    }
}
