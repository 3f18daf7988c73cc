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

    /** Opens and closes the input and tells its listeners ([MapInputObserver]); the same state as [inputState]. */
    @JvmField
    val stateController = inputState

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

    /** The opening of the input ([MODE_COLLAPSED] or [MODE_EXPANDED]), as the state its [listeners] are told. */
    var state: Int
        get() = mode
        set(value) {
            mode = value
        }

    /** Told of each change of [state] by whoever changes it. */
    @JvmField
    val listeners = HashSet<Listener>()

    /** Takes the focus off the input's fields. */
    @JvmField
    val focusHelper = FocusHelper()

    /** Opens the input ([MODE_EXPANDED]); [animate] asks for an animated change. */
    fun expand(animate: Boolean) {
        mode = MODE_EXPANDED
    }

    /** Closes the input ([MODE_COLLAPSED]); [animate] asks for an animated change. */
    fun collapse(animate: Boolean) {
        mode = MODE_COLLAPSED
    }

    /** Told when the input's [state] changes. */
    fun interface Listener {
        fun onStateChanged(state: Int)
    }

    inner class FocusHelper {
        /** No field has the focus afterwards. */
        fun clearFocus() {
            focus = FOCUS_NONE
        }
    }

    companion object {
        const val MODE_COLLAPSED = 1
        const val MODE_EXPANDED = 2
        const val FOCUS_NONE = 0
        const val FOCUS_TYPING = 1
    }
}
