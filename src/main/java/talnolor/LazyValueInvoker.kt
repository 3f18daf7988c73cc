/*
 * Calls the function stored in a MutableState and returns its result cast to MobilityMapState;
 * either cast fails on other types.
 */
package talnolor

import androidx.compose.runtime.MutableState

class LazyValueInvoker(val lazyValue: MutableState<*>) : () -> MobilityMapState {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): MobilityMapState {
        return (lazyValue.value as () -> Any?).invoke() as MobilityMapState
    }
}
