/*
 * Sets up TLS behaviour for Android. Each instance builds a priority-ordered list of socket
 * adapters and keeps only the ones that report support. ALPN and TLS-extension calls go to the
 * first adapter that matches a given socket. Certificate-chain cleaning prefers a cleaner backed
 * by X509TrustManagerExtensions and falls back to the superclass builder. Cleartext checks go to
 * the platform NetworkSecurityPolicy.
 */
package talnolor

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/**
 * Platform using Android APIs to implement security.
 */
class AndroidPlatform : Platform() {

    /**
     * List order sets priority, with the Android 10 adapter first when present. The null
     * placeholder used on older or non-Android runtimes is dropped by filterNotNull before the
     * isSupported filter runs.
     */
    val socketAdapters: List<SocketAdapter> = listOf(
        if (Platform.isAndroid() && Build.VERSION.SDK_INT >= 29) {
            Android10SocketAdapter()
        } else {
            null
        },
        DelegatingSocketAdapter(DefaultAlpnSupport.FACTORY),
        DelegatingSocketAdapter(ProviderAlpnSupport.FACTORY),
        DelegatingSocketAdapter(BouncyCastleAlpnSupport.FACTORY)
    ).filterNotNull().filter { it.isSupported }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // X509TrustManagerExtensions throws IllegalArgumentException for a trust manager it cannot
        // wrap. The resulting null then selects the superclass cleaner.
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }
        // Prefer the X509TrustManagerExtensions delegate.
        return if (extensions != null) {
            AndroidCertificateChainCleaner(trustManager, extensions)
        } else {
            super.buildCertificateChainCleaner(trustManager)
        }
    }

    /**
     * Does nothing when no adapter matches the socket.
     */
    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Hook to configure TLS extensions if available
        socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }
            ?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Returns null when no adapter matches; otherwise returns whatever the matching adapter
     * reports.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }
            ?.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted2(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * This is the same condition that adds Android10SocketAdapter to socketAdapters.
         */
        val SUPPORTED = Platform.isAndroid() && Build.VERSION.SDK_INT >= 29
    }
}
