package de.talnolor.utils

import android.content.Context
import de.talnolor.model.TariffConnection
import de.talnolor.model.TariffPrice

/** Texts of a trip's fares. */
object TariffUtils {
    /** The tariff's total price as amount and currency, null without one. */
    @JvmStatic
    fun getShortPriceText(context: Context, tariff: TariffConnection): String? =
        tariff.price?.let { listOfNotNull(it.amountText, it.currencyText).joinToString(" ") }

    /** [price] as amount and currency, null without one. */
    @JvmStatic
    fun getCurrencyString(context: Context, price: TariffPrice?): String? =
        price?.let { listOfNotNull(it.amountText, it.currencyText).joinToString(" ") }

    /**
     * What ends a part of a spoken description that ends with [text]: a space after a text that
     * already ends a sentence, else a full stop and a space.
     */
    @JvmStatic
    fun getContentDescEndSymbol(text: CharSequence): String {
        val last = text.trimEnd().lastOrNull()
        return if (last == null || last == '.' || last == '!' || last == '?') " " else ". "
    }
}

/** [meters] in metres, from 1 km on in kilometres with one decimal; null if unknown (negative). */
fun formatDistance(context: Context, meters: Int): String? = when {
    meters < 0 -> null
    meters < 1000 -> "$meters m"
    else -> String.format(java.util.Locale.getDefault(), "%.1f km", meters / 1000.0)
}
