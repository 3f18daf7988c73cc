package talnolor

/**
 * An HCI response reported an error instead of a result.
 */
open class ResultException(message: String?) : RuntimeException(message)
