package talnolor

/** Holds an HCI coordinate, read and written through [ReferenceProperty]. */
class CoordinateContainer {
    var _coord: GeoPoint? = null
}
