package talnolor

/** A price state of the best-price search, with the from-time that its property reference reads and writes. */
class PriceState {
    var _fromTime: String? = null
}
