package talnolor

/**
 * A price state of the best-price search, with the from-time, to-date, complete-price flag,
 * segment height indicator and tbp state that its property references read and write.
 */
class PriceState {
    var _fromTime: String? = null
    var _toDate: String? = null
    var _isCompletePrice: Boolean? = null
    var _segmentHeightIndicator: Int? = null
    var _tbpState: Int? = null
}
