/*
 * Supplies a location service built from the fragment's context, so the fragment must be attached
 * when this is invoked.
 */
package talnolor

import de.talnolor.positioning.LocationService
import de.talnolor.positioning.LocationServiceFactory

class LocationServiceProvider(val fragment: LocationAwareFragment) : Function0<LocationService> {
   override fun invoke(): LocationService = LocationServiceFactory.getLocationService(fragment.requireContext())
}
