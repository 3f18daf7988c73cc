package talnolor

/**
 * A server reply that does not have the form the client expects.
 */
class IllegalDataException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
