package de.talnolor.ticketing

/**
 * Receives the EOS SDK's answer to an access token request of the web shop.
 */
interface EosAccessTokenCallback {
    /**
     * @param requestToken the web shop's token of the request
     * @param accessToken the customer's access token, or null if the SDK gave none
     */
    fun onAccessToken(requestToken: String, accessToken: String?)
}
