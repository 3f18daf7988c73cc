package de.talnolor.utils

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.tracking.Webbug

/**
 * Helpers for web content shown in views: links and HTML texts.
 */
object WebContentUtils {

    /** An HTML link with the text [name] to [url]; just the name when there is no URL. */
    @JvmStatic
    fun asHref(name: String, url: String?): String =
        if (url.isNullOrEmpty()) name else "<a href=\"$url\">$name</a>"

    /**
     * Shows the HTML text in the view with its links clickable; a tap on a link is tracked as the
     * event [trackingKey], if given.
     */
    @JvmStatic
    @JvmOverloads
    fun setHtmlText(view: TextView, html: String, trackingKey: String? = null) {
        val text = SpannableString(TalnolorTextUtils.fromHtmlNotNull(html))
        if (trackingKey != null) {
            for (link in text.getSpans(0, text.length, URLSpan::class.java)) {
                val start = text.getSpanStart(link)
                val end = text.getSpanEnd(link)
                text.removeSpan(link)
                text.setSpan(object : URLSpan(link.url) {
                    override fun onClick(widget: View) {
                        Webbug.trackEvent(trackingKey)
                        super.onClick(widget)
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        view.text = text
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
