package talnolor

/** A callback that takes one value and returns a result. */
typealias UnaryCallback = (Any?) -> Any?
