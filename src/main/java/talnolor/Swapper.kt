package talnolor

/**
 * Chooses, request by request, between the online and the offline client, as its [check] tells:
 * while online it falls back to the offline client when the request cannot be served online, and
 * while offline it returns to the online client once that is available again.
 */
class Swapper(private val check: OfflineCheck) {

    /** What the swapper asks about the clients, and how it switches between them. */
    interface OfflineCheck {
        /** Whether the online client is the current one. */
        fun isAtTarget(): Boolean

        /** Whether the online client can serve [obj] again. */
        fun isOnlineAvailable(obj: ConnectionRequestParams): Boolean

        /** Whether [obj] is to be served offline. */
        fun isOffline(obj: ConnectionRequestParams): Boolean

        /** Makes the online client (true) or the offline one (false) the current one. */
        fun setUseOnline(doSwap: Boolean)
    }

    /** Makes the client that is to serve [params] the current one. */
    fun select(params: ConnectionRequestParams) {
        if (check.isAtTarget()) {
            if (check.isOffline(params)) check.setUseOnline(false)
        } else if (check.isOnlineAvailable(params)) {
            check.setUseOnline(true)
        }
    }
}
