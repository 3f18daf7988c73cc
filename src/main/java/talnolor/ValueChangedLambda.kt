package talnolor

/**
 * Stores a changed value in [state], if given, and passes it on to [onValueChanged].
 */
class ValueChangedLambda(
    private val state: InputState?,
    private val onValueChanged: ((InputValue) -> Unit)?
) : (InputValue) -> Unit {
    /**
     * The state is updated before the callback, so the callback already sees the new value in
     * state.
     */
    override fun invoke(newValue: InputValue) {
        if (state != null) {
            state.valueState.value = newValue
        }
        onValueChanged?.invoke(newValue)
    }
}
