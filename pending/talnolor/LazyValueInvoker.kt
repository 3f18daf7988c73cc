package talnolor

/**
 * Reads the stored function out of the state and calls it on each invocation.
 */
class LazyValueInvoker(val lazyValue: MutableBooleanState) : () -> MobilityMapState {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): MobilityMapState {
        return (lazyValue.value as () -> Any?).invoke() as MobilityMapState
    }
}
