package talnolor

/**
 * The server rejected a whole request batch.
 */
class TalnolorServerException(message: String?) : ResultException(message)
