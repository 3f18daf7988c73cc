package talnolor

import androidx.compose.runtime.State

/** A choosable [candidate] together with the state of the current selection. */
class SelectionModel(val candidate: Any?, val state: State<Selected?>) {

    /** The state's value: the current selection, if any. */
    class Selected(val selection: Selection?)

    /** One selection: the chosen [item]. */
    class Selection(val item: Any?)
}
