package talnolor

/** Holds the journey-details request flag, read and written through [ReceiverPropertyAccessor]. */
class JourneyRequestParams {
    var _reqJourneyDetails: Boolean? = null
}
