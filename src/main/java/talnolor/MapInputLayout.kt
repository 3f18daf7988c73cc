package talnolor

/**
 * The state of the location input shown over a map screen ([MapScreenFragment2.mapInputLayout]):
 * whether it is expanded and which of its fields has the focus ([inputState]), and whether moving
 * the map's camera picks the location of the focused field ([cameraInputEnabled]).
 */
class MapInputLayout {
    @JvmField
    val inputState = InputLayoutState()

    @JvmField
    var cameraInputEnabled = true

    /** Ends a pick by camera: the input goes back to its collapsed state without focus. */
    fun reset() {
        inputState.mode = InputLayoutState.MODE_COLLAPSED
        inputState.focus = InputLayoutState.FOCUS_NONE
    }
}

/**
 * How far the map's location input is opened ([mode]: [MODE_COLLAPSED] or [MODE_EXPANDED]) and
 * where its focus is ([focus]: [FOCUS_NONE], or [FOCUS_TYPING] while the user types in a field,
 * when camera moves pick nothing).
 */
class InputLayoutState {
    @JvmField
    var mode = MODE_COLLAPSED

    @JvmField
    var focus = FOCUS_NONE

    companion object {
        const val MODE_COLLAPSED = 1
        const val MODE_EXPANDED = 2
        const val FOCUS_NONE = 0
        const val FOCUS_TYPING = 1
    }
}
