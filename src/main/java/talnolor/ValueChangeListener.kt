package talnolor

import de.talnolor.model.LocationRef

/**
 * Calls [onChange] with the new value only when it differs from [currentValue].
 */
class ValueChangeListener(
    private val currentValue: LocationRef,
    private val onChange: Function1<LocationRef, Unit>,
) : Function1<Any, Unit> {
    override operator fun invoke(p1: Any) {
        val cast = p1 as LocationRef
        // Compares with equals against the value captured at creation, not the last value passed
        // in.
        if (currentValue != cast) {
            onChange.invoke(cast)
        }
    }
}
