package talnolor

/**
 * Holds saved state values by key and forwards each update to the states registered for that key.
 */
class SavedStateHolder(initialState: Map<String, Any?>) {
    val values: MutableMap<String, Any?> = initialState.toMutableMap()
    val pending: MutableMap<String, Any?> = mutableMapOf()

    val liveStates: MutableMap<String, gu8<Any?>> = mutableMapOf()
    val flowStates: MutableMap<String, gu8<Any?>> = mutableMapOf()


    /**
     * The value is always stored; a state is updated only if one is registered for the key.
     * Pending is untouched.
     */
    fun set(o: Any?, key: String) {
        values[key] = o
        liveStates[key]?.value = o
        flowStates[key]?.value = o
    }

    /**
     * Declared last so the maps exist before this holder is handed out.
     */
    val handle = SavedStateHandle(this)
}
