package talnolor

/**
 * A request to the server failed; [cause] tells why.
 */
class RequestFailedException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
