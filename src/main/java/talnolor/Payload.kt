package talnolor

/** A value handed on to a callback. */
class Payload<T>(val value: T)
