/*
 * Lets a Swapper choose between a ClientHolder's online and offline clients. Online counts as
 * available only when the offline client's connectivity reports no connection while the online
 * client reports no error. setUseOnline switches the holder's current client to match.
 */
package talnolor

class OfflineStateCheck (
    val owner: ClientHolder
) : Swapper.OfflineCheck {
    override fun isAtTarget(): Boolean = owner.current == owner.onlineClient

    override fun isOnlineAvailable(obj: ConnectionRequestParams): Boolean {
        val offlineReason = if (owner.offlineClient.connectivity.isConnected()) ClientError.Reason.NONE else ClientError.Reason.DEVICE_OFFLINE
        val offlineError = ClientError(offlineReason, null, null)
        return (offlineError.reason != ClientError.Reason.NONE
                && owner.onlineClient.currentError().reason == ClientError.Reason.NONE)
    }

    override fun isOffline(obj: ConnectionRequestParams): Boolean {
        return owner.onlineClient.currentError().reason == ClientError.Reason.NONE
    }

    override fun setUseOnline(doSwap: Boolean) {
        owner.current = if (doSwap) owner.onlineClient else owner.offlineClient
    }
}
