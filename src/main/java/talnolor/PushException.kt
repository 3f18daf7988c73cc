package talnolor

/**
 * A failed push server call. [code] -9 means the push user is unknown, -10 the channel is
 * unknown (both are cured by registering again), -2 any other error.
 */
class PushException(val code: Int, message: String?) : RuntimeException(message) {
    /** The message to show the user; empty when there is none. */
    val errorMessage: String get() = message.orEmpty()
}
