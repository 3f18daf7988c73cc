package talnolor

/**
 * A bridge of the ticket web shop to a sign-in of the app (EOS ticketing, OpenID): the page asks
 * it for a login through the shop's JavaScript interface. It works between [start] and [stop].
 */
interface JsBridge {
    fun start()

    fun stop()

    /** Lets go of what the bridge holds; it is not started again. */
    fun release()

    /**
     * The page asks for a login for its request [token]; with [showLogin] a customer who is not
     * logged in is shown the login.
     */
    fun requestLogin(token: String?, showLogin: Boolean)
}
