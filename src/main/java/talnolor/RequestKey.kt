package talnolor

/** The request that a [ResultHolder] keeps with its result code. */
interface RequestKey
