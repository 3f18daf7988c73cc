/*
 * Returns the part of text from start up to end, lower-cased by the rules of the first locale in
 * the captured LocaleList; substring throws when the indices are out of range or reversed.
 */
package talnolor

import androidx.compose.ui.text.intl.LocaleList
import kotlin.jvm.internal.Lambda

class LowerCaseSubstring(
    @JvmField val localeList: LocaleList
) : Lambda<String>(3), Function3<String, Int, Int, String> {
    override fun invoke(text: String, start: Int, end: Int): String {
        val part = text.substring(start, end)
        val locales = this.localeList
        // Falls back to the current locale when the list is empty
        val lowerCase = part.lowercase((if (locales.localeList.isEmpty()) LocaleList.current.first() else locales.first()).platformLocale)
        return lowerCase
    }
}
