package talnolor

/** A location with the summary text that SummaryProperty reads and writes. */
class Location {
    var _summary: String? = null
}
