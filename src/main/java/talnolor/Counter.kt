package talnolor

/** Holds a counter value, read and written through [CounterProperty]. */
class Counter {
    var _bfATS: Int = 0
}
