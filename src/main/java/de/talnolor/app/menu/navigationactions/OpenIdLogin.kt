package de.talnolor.app.menu.navigationactions

import android.app.Activity
import de.talnolor.android.R
import java.util.ServiceLoader

/**
 * Opens the sign-in of the OpenID account (the sign-in SDK's screen), e.g. for a `myprofile` link.
 */
object OpenIdLogin : DefaultNavigationAction("openid_login", R.string.haf_nav_title_login) {
    override fun execute(activity: Activity) {
        ServiceLoader.load(OpenIdSignIn::class.java, OpenIdSignIn::class.java.classLoader).firstOrNull()?.showSignIn(activity)
    }
}

/** The OpenID sign-in SDK's screen, from the provider the build declares (`META-INF/services`). */
interface OpenIdSignIn {
    fun showSignIn(activity: Activity)
}
