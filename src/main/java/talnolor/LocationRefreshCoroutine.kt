/*
 * Reloads the view model's location, flagging isLoading around the fetch; on failure the old
 * location and selection stay unchanged.
 */
package talnolor

import de.talnolor.model.Location2

suspend fun handleLocationRefresh(vm: LocationDetailsViewModel) {
    vm.isLoading.setValue(true)
    val fetchedLocation: Location2? =
        fetchLocationSimple(vm.location, vm.getApplication()).getOrNull()

    if (fetchedLocation != null) {
        vm.location = fetchedLocation
        vm.poiListener.selectedLocation.setValue(fetchedLocation)
    }

    vm.isLoading.setValue(false)
}
