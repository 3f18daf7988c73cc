package de.talnolor.net

import android.content.Context
import android.net.Uri
import java.net.URL
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Builds the URLs that the app opens. An instance holds the parts of one URL: its scheme, host
 * (with the port, if any), path and query parameters, to which [parameters] adds more.
 */
class UrlFactory(url: String, parameters: Map<String, String>?) {
    private val uri: Uri = Uri.parse(url)

    val scheme: String? = uri.scheme

    val host: String? = uri.encodedAuthority

    val path: String? = uri.encodedPath

    val parameters: Map<String, String> = LinkedHashMap<String, String>().apply {
        for (name in uri.queryParameterNames) {
            put(name, uri.getQueryParameter(name) ?: "")
        }
        parameters?.let { putAll(it) }
    }

    companion object {
        /**
         * Fills the language placeholder of a configured URL with the two-letter language of the app.
         */
        @JvmStatic
        fun localizeUrl(context: Context, url: String?): String =
            (url ?: "").replace("<LANG2>", context.resources.configuration.locales[0].language)

        /**
         * Encodes a text for a URL's query (UTF-8).
         */
        @JvmStatic
        fun encodeString(text: String): String = URLEncoder.encode(text, "UTF-8")

        @JvmStatic
        fun decodeString(text: String): String = URLDecoder.decode(text, "UTF-8")

        /**
         * Opens a connection to the localized URL.
         */
        @JvmStatic
        fun openConnection(context: Context, url: String): URLConnection = URL(localizeUrl(context, url)).openConnection()
    }
}
