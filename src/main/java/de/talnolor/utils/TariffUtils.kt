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
}

/** [meters] in metres, from 1 km on in kilometres with one decimal; null if unknown (negative). */
fun formatDistance(context: Context, meters: Int): String? = when {
    meters < 0 -> null
    meters < 1000 -> "$meters m"
    else -> String.format(java.util.Locale.getDefault(), "%.1f km", meters / 1000.0)
}
