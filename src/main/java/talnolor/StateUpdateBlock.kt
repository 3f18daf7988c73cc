/*
 * Wraps a state-building function so that each result's id is added to StateGlobals.states under
 * StateGlobals.lock. A result that is not a StateUpdateResult throws.
 */
package talnolor

class StateUpdateBlock(
    val wrapped: (StateBuilder) -> Any?
) : (StateBuilder) -> StateUpdateResult {

    override fun invoke(state: StateBuilder):StateUpdateResult {
        val result = wrapped(state) as StateUpdateResult
        synchronized(StateGlobals.lock) {
            StateGlobals.states = StateGlobals.states.add(result.id)
        }
        return result
    }
}
