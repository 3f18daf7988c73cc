package de.talnolor.ticketing

/**
 * Hears of the customer logging in to or out of the EOS ticketing SDK.
 */
interface EosLoginEventListener {
    fun onUserLoggedIn()

    fun onUserLoggedOut()
}
