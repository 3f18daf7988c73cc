package talnolor

/** Base of the single-value holders. */
abstract class ValueHolder
