package talnolor

/** Holds the getSummary flag, read and written through [SummaryPropertyReference]. */
class SummarySection {
    var _getSummary: Boolean? = null
}
