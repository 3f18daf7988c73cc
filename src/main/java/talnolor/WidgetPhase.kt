package talnolor

/** The phases of a widget's transition, in order: its start, the part between, and its end. */
enum class WidgetPhase {
    START,
    MIDDLE,
    END,
}

/** A selection as it is at one moment; [selection] is null while nothing is selected. */
class SelectionSnapshot(val selection: Any?)

/** Gives the state of the start of a widget as it is now. */
fun interface StartStateHolder {
    fun current(): SelectionSnapshot
}

/** Gives the state of the end of a widget as it is now. */
fun interface EndStateHolder {
    fun current(): SelectionSnapshot
}
