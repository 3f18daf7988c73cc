package talnolor

/**
 * What the server gave to share: the [text] to send and the [url] it links to.
 */
data class SharedContent(val text: String, val url: String)
