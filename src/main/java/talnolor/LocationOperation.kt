/*
 * Writes lat and lng to the writer as doubles, and writes nothing unless the location and both
 * coordinates are non-null.
 */
package talnolor

class LocationOperation(val location: LocationParams?) : Function1<OperationWriter, Unit> {
    override fun invoke(p1: OperationWriter) {

        if (location == null || location.lat == null || location.lng == null) return

        p1.put(location.lat.toDouble(), "lat")
        p1.put(location.lng.toDouble(), "lng")
    }
}
