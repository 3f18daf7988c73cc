package talnolor

/** Cleans addresses the server hands out. */
object UrlHelper {
    /** [url] without surrounding blanks; null when there is none or it is blank. */
    fun normalize(url: String?): String? = url?.trim()?.takeIf { it.isNotEmpty() }
}
