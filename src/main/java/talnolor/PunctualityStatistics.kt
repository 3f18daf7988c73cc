package talnolor

/** Punctuality figures, with the number of trains on time. */
class PunctualityStatistics {
    var _numTrainsOnTime: Int = 0
}
