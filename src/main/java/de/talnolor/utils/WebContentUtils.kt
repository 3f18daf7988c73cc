package de.talnolor.utils

import android.content.Context
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.widget.TextView
import de.talnolor.android.R

/**
 * Helpers for web content shown in views: links and HTML texts.
 */
object WebContentUtils {

    /** An HTML link with the text [name] to [url]; just the name when there is no URL. */
    @JvmStatic
    fun asHref(name: String, url: String?): String =
        if (url.isNullOrEmpty()) name else "<a href=\"$url\">$name</a>"

    /** Shows the HTML text in the view with its links clickable. */
    @JvmStatic
    fun setHtmlText(view: TextView, html: String) {
        view.text = TalnolorTextUtils.fromHtmlNotNull(html)
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Whether a web page may be shown for [uri]: an http(s) address, or a link of the app's own
     * scheme (whose `url` parameter names the page).
     */
    @JvmStatic
    fun isUriValid(context: Context, uri: Uri?): Boolean {
        val scheme = uri?.scheme?.lowercase() ?: return false
        return scheme in WEB_SCHEMES || scheme == context.getString(R.string.haf_interapp_intent_filter_scheme).lowercase()
    }

    /**
     * The address of the page to show for [uri]: an http(s) address itself, else the `url`
     * parameter of an app link, if that is an http(s) address; null otherwise.
     */
    @JvmStatic
    fun getTargetUrl(uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme?.lowercase() in WEB_SCHEMES) return uri.toString()
        val target = if (uri.isHierarchical) uri.getQueryParameter("url") else null
        return target?.takeIf { Uri.parse(it).scheme?.lowercase() in WEB_SCHEMES }
    }

    private val WEB_SCHEMES = setOf("http", "https")
}
