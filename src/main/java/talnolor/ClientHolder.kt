package talnolor

/** The online and the offline client of a search, and the one that serves requests now. */
class ClientHolder(val onlineClient: SwappableClient, val offlineClient: SwappableClient) {
    var current: SwappableClient = onlineClient
}

/** A client that a [ClientHolder] can swap: its connectivity and the error of its last request. */
interface SwappableClient {
    val connectivity: ClientConnectivity

    /** The error of the client's last request; reason NONE when it had none. */
    fun currentError(): ClientError
}

/** Tells whether a client can reach its data now. */
fun interface ClientConnectivity {
    fun isConnected(): Boolean
}

/** Why a client could not serve a request, with the server's [message] and the [cause] when known. */
class ClientError(val reason: Reason, val message: String?, val cause: Throwable?) {
    enum class Reason { NONE, DEVICE_OFFLINE }
}
