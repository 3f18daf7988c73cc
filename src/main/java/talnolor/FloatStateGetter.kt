package talnolor

import androidx.compose.runtime.State

/**
 * Returns the current value of a float state.
 */
class FloatStateGetter(private val progressState: State<Float>) : Function0<Any?> {
    /**
     * Reads the state on every call instead of keeping one captured value.
     */
    override fun invoke(): Any? = progressState.value
}
