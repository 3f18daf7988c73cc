package talnolor

/** Holds a result's _bfATS counter and its search-on-trip context, read and written through property references. */
class Counter {
    var _bfATS: Int = 0
    var _sotCtxt: SotContext? = null
}
