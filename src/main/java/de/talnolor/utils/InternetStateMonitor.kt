/*
 * Passes changes in default network availability on to registered callbacks. A single network
 * callback is registered with ConnectivityManager when the first listener is added and
 * unregistered once the last listener is removed.
 */
package de.talnolor.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.util.concurrent.CopyOnWriteArrayList

object InternetStateMonitor {

    /**
     * The copy-on-write list lets listeners be added or removed while a notification is iterating.
     */
    private val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            listeners.forEach { it(true) }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            listeners.forEach { it(false) }
        }
    }

    private var connectivityManager: ConnectivityManager? = null

    fun addListener(
        context: Context,
        onConnectionStateChange: (connectionAvailable: Boolean) -> Unit
    ) {
        listeners.add(onConnectionStateChange)

        // Registers only for the first listener, so repeated adds do not register the callback
        // twice.
        if (listeners.size == 1) {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

            connectivityManager?.registerDefaultNetworkCallback(networkCallback)

            this.connectivityManager = connectivityManager
        }

        // Gives the new listener the current state right away, but only if a ConnectivityManager
        // was obtained.
        connectivityManager?.let { onConnectionStateChange(AppUtils.isDeviceOnline(context)) }
    }

    fun removeListener(onConnectionStateChange: (connectionAvailable: Boolean) -> Unit) {
        listeners.remove(onConnectionStateChange)

        if (listeners.isEmpty()) {
            // Exceptions from unregistering are swallowed, for example if the callback was never
            // registered.
            connectivityManager?.runCatching {
                unregisterNetworkCallback(networkCallback)
            }
        }
    }
}
