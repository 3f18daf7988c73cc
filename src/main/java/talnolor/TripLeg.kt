package talnolor

/** A leg of a trip with its price class, read and written through [PrcPropertyReference]. */
class TripLeg {
    var _prc: Int? = null
}
