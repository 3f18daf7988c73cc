/*
 * A process-wide network callback that forwards connectivity changes to listeners keyed by their
 * NetworkRequest. Any code that changes callbacks must hold lock.
 */
package talnolor

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintsState

object NetworkChangeCallback : ConnectivityManager.NetworkCallback() {

    val lock = Any()
    val callbacks = mutableMapOf<NetworkRequest, (ConstraintsState) -> Unit>()

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        Logger.get()
        // The entries are copied under the lock so that listeners run outside it and registrations
        // may change during dispatch.
        val cl = synchronized(lock) { callbacks.entries.toList() }
        for ((request, callback) in cl) {
            // Each listener is judged against its own request, so one capability change can
            // produce met for some listeners and not met for others.
            val state = if (request.canBeSatisfiedBy(networkCapabilities)) {
                ConstraintsState.ConstraintsMet
            }else {
                ConstraintsState.ConstraintsNotMet(7)
            }
            callback(state)
        }
    }

    override fun onLost(network: Network) {
        Logger.get()
        // A lost network marks every listener not met, whatever its request.
        val cl = synchronized(lock) { callbacks.values.toList() }
        for (callback in cl) {
            callback(
                ConstraintsState.ConstraintsNotMet(7)
            )
        }
    }
}
