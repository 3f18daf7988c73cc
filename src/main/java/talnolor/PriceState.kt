package talnolor

/** A price state of the best-price search, with the from-time and to-date that its property references read and write. */
class PriceState {
    var _fromTime: String? = null
    var _toDate: String? = null
}
