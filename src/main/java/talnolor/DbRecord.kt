package talnolor

/** A stored record's departure-notification flag, as its property reference reads and writes it. */
class DbRecord {
    var _notifyDeparture: Boolean? = null
}
