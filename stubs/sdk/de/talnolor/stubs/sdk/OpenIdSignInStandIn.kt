// Stand-in for the OpenID sign-in SDK: the provider of the app's account tokens
// ("de.talnolor.auth.TOKEN") and its sign-in screen. Nobody is signed in until a run or test calls signIn;
// a sign-in the app asks for is only counted and leaves the user signed out.
package de.talnolor.stubs.sdk

import android.app.Activity
import android.content.Context
import de.talnolor.app.menu.navigationactions.OpenIdSignIn
import talnolor.AuthTokenProvider

/**
 * Gives the signed-in user's token, a fresh one on every request; null while nobody is signed in.
 */
class OpenIdSignInStandIn : AuthTokenProvider, OpenIdSignIn {
    override val key: String = "de.talnolor.auth.TOKEN"

    override suspend fun getToken(context: Context): String? = user?.let { "openid-$it-${++issuedTokens}" }

    override fun showSignIn(activity: Activity) {
        signInRequests++
    }

    companion object {
        private var user: String? = null
        private var issuedTokens = 0

        /** How often the app asked for the sign-in screen. */
        var signInRequests = 0
            private set

        fun signIn(user: String) {
            this.user = user
        }

        fun signOut() {
            user = null
        }

        fun reset() {
            user = null
            issuedTokens = 0
            signInRequests = 0
        }
    }
}
