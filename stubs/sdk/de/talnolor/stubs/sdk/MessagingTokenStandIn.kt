// Stand-in for the cloud messaging SDK's token ("HAF.KEY_MESSAGING_TOKEN_PROVIDER"): the device's
// messaging token, the same until a run or test renews it (as the SDK does now and then).
package de.talnolor.stubs.sdk

import android.content.Context
import talnolor.AuthTokenProvider

/**
 * Gives the device's current messaging token; [renew] replaces it with a new one.
 */
class MessagingTokenStandIn : AuthTokenProvider {
    override val key: String = "HAF.KEY_MESSAGING_TOKEN_PROVIDER"

    override suspend fun getToken(context: Context): String = token

    companion object {
        private var issued = 1

        /** The current token. */
        @JvmStatic
        var token: String = "standin-token-1"
            private set

        /** Issues a new token and returns it; the app hears of it through its messaging service. */
        @JvmStatic
        fun renew(): String {
            token = "standin-token-${++issued}"
            return token
        }
    }
}
