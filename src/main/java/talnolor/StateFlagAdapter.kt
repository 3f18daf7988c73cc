/*
 * Adapts a `StateOwner` to `FlagSource` by reading the flag of its current state, and offers a
 * shared action that calls `onFlagSet` only when that flag is true.
 */
package talnolor

public class StateFlagAdapter(public val state: StateOwner) : FlagSource {
    override fun isFlagSet(): Boolean {
        return state.currentState().flag
    }
    
    public companion object {
        @JvmField
        public val ON_FLAG_ACTION: (StateFlagAdapter) -> Unit = { adapter ->
            if (adapter.isFlagSet()) {
                adapter.state.onFlagSet()
            }
        }
    }
}
