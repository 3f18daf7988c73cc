package talnolor

class TimestampCopier(
    val holder: StateHolder
) : () -> PackedValue {
    override fun invoke(): PackedValue {
        // Each call reads the state's current raw value, not the value seen when this object was
        // created.
        return PackedValue(holder.state.value.raw)
    }
}
