package talnolor

/** A location's coordinates, either of which may be unknown. */
class LocationParams(val lat: Double?, val lng: Double?)

/** Writes named values, such as the fields of a request. */
fun interface OperationWriter {
    fun put(value: Double, name: String)
}
