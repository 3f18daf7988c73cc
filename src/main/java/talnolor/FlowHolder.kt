package talnolor

import kotlinx.coroutines.flow.StateFlow

/** A view model that offers its current state as a flow ([SwitchedFunction] reads its flag value). */
interface FlowHolder {
    val state: StateFlow<*>
}
