// Stand-in for the OpenID sign-in SDK: the provider of the app's account tokens
// ("de.talnolor.auth.TOKEN"). Nobody is signed in until a run or test calls signIn.
package de.talnolor.stubs.sdk

import android.content.Context
import talnolor.AuthTokenProvider

/**
 * Gives the signed-in user's token, a fresh one on every request; null while nobody is signed in.
 */
class OpenIdSignInStandIn : AuthTokenProvider {
    override val key: String = "de.talnolor.auth.TOKEN"

    override suspend fun getToken(context: Context): String? = user?.let { "openid-$it-${++issuedTokens}" }

    companion object {
        private var user: String? = null
        private var issuedTokens = 0

        fun signIn(user: String) {
            this.user = user
        }

        fun signOut() {
            user = null
        }

        fun reset() {
            user = null
            issuedTokens = 0
        }
    }
}
