package talnolor

/** A default object holding one int, made by [DefaultObjectLambda]. */
class DefaultObject(val value: Int)
