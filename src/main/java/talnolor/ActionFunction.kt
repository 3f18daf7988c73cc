/*
 * The variant picks one of three conversions: 0 clears a search state's override path, 1 tests a
 * list against the search limit, and any other value returns a location title.
 */
package talnolor

import de.talnolor.data.history.SmartLocation

class ActionFunction(val variant: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (variant == 0) {
            val state = p1 as SearchState
            return state.copy(overridePath = null)
        }
        if (variant == 1) {
            val items = p1 as List<*>
            return !SearchLimits.enabled || items.size < SearchLimits.limit
        }
        return (p1 as SmartLocation).title
    }
}
