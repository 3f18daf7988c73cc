package talnolor

/** The result a [ResultFactory] builds from a data string. */
interface ResultFuture
