/*
 * Runnable that blocks its thread while ReconstructConnectionSuspend rebuilds the owner's
 * connection, then passes the result to owner.onResult; any exception, including a failure
 * rethrown by getOrThrow, reports null instead.
 */
package talnolor

import de.talnolor.utils.runBlockingCatchingInterruption

class ConnectionTask(
    val owner: ConnectionOwner
) : Runnable {
    override fun run() {
        try {
            val result = runBlockingCatchingInterruption {
                ReconstructConnectionSuspend(
                    context = owner.context,
                    connection = owner.connection,
                )
            }.getOrThrow()
            owner.onResult(result)
        } catch (e: Exception) {
            owner.onResult(null)
        }
    }
}
