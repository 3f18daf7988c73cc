package talnolor

/**
 * Receives a URL to open.
 */
fun interface UrlCallback {
    fun onUrl(url: String?)
}
