package de.talnolor.net

import android.content.Context

/**
 * Builds the URLs that the app opens.
 */
object UrlFactory {
    /**
     * Fills the language placeholder of a configured URL with the two-letter language of the app.
     */
    @JvmStatic
    fun localizeUrl(context: Context, url: String?): String =
        (url ?: "").replace("<LANG2>", context.resources.configuration.locales[0].language)
}
