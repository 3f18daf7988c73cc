package talnolor

/** A price shown for a trip, with the from-date that [FromDateProperty] binds. */
class PricePresentationModel {
    var _fromDate: String? = null
}
