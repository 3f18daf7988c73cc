package talnolor

/**
 * The server could not answer one service request; [detail] is its error detail.
 */
class TalnolorFrameException(message: String?, val detail: String?) : ResultException(message)
