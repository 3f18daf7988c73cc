/*
 * Builds a new MapConfigState from the fragment's map view model and configuration on every
 * invocation.
 */
package talnolor

class MapConfigProvider(val scope: MapScreenFragment) : () -> Any {
    override fun invoke(): Any {
        return MapConfigState(
            scope.mapViewModel,
            scope.configuration,
        )
    }
}
