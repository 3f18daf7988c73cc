package talnolor

/** Holds a directions text, read and written through [DirectionsPropertyReference]. */
class DirectionsHolder {
    var _directions: String? = null
}
