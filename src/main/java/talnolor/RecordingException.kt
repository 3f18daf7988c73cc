package talnolor

/**
 * No recorded answer could be played back for a request.
 */
class RecordingException(message: String) : Exception(message)
