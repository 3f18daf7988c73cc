package de.talnolor.utils

import android.text.method.LinkMovementMethod
import android.widget.TextView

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
}
