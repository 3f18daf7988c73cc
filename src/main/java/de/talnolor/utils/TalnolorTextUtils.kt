package de.talnolor.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.URLSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/**
 * Text helpers: HTML, spans and strings looked up by resource name.
 */
object TalnolorTextUtils {

    /** The HTML text as styled text; null for null. */
    @JvmStatic
    fun fromHtml(html: String?): Spanned? = html?.let { fromHtmlNotNull(it) }

    /** The HTML text as styled text. */
    @JvmStatic
    fun fromHtmlNotNull(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun nullToEmpty(text: String?): String = text ?: ""

    /** The text coloured over its whole length with the colour resource. */
    @JvmStatic
    fun color(text: CharSequence, context: Context, @ColorRes colorId: Int): Spannable =
        SpannableString(text).apply {
            setSpan(ForegroundColorSpan(context.getColor(colorId)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    /** The text struck through over its whole length. */
    @JvmStatic
    fun strikeThrough(text: CharSequence): Spannable =
        SpannableString(text).apply {
            setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    /** Whether the text holds a link (URLSpan), e.g. from an `<a href>` in HTML. */
    @JvmStatic
    fun containsUrlSpan(text: CharSequence?): Boolean =
        text is Spanned && text.getSpans(0, text.length, URLSpan::class.java).isNotEmpty()

    /** The id of the string resource with the given name, 0 if there is none. */
    @JvmStatic
    @SuppressLint("DiscouragedApi")
    fun getResourceStringId(context: Context, name: String?): Int =
        if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, "string", context.packageName)

    /**
     * The string resource with the given name; if there is none, the string [defaultId], or null
     * when [defaultId] is -1.
     */
    @JvmStatic
    fun getResourceStringByName(context: Context, name: String?, @StringRes defaultId: Int): String? {
        val id = getResourceStringId(context, name)
        return when {
            id != 0 -> context.getString(id)
            defaultId != -1 -> context.getString(defaultId)
            else -> null
        }
    }

    /** The string resource with the given name; if there is none, [defaultValue]. */
    @JvmStatic
    fun getResourceStringByName(context: Context, name: String?, defaultValue: String?): String? {
        val id = getResourceStringId(context, name)
        return if (id != 0) context.getString(id) else defaultValue
    }
}
