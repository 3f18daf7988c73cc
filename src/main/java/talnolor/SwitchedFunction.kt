/*
 * Holds two callbacks on one view model: kind 0 posts only positive ints to a MapViewModel, and
 * any other kind returns true only when the flow state is false and the argument is true.
 */
package talnolor

import de.talnolor.map.viewmodel.MapViewModel

class SwitchedFunction(val target: BaseViewModel,
                       val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                if ((p1 as Int) > 0) {
                    (target as MapViewModel).postMessage(p1)
                }
                return Unit
            }
            else -> {
                return !((target as FlowHolder).state.value as Boolean) && p1 as Boolean
            }
        }
    }
}
