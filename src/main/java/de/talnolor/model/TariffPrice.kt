package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A price: the amount in the smallest currency unit, the amount and currency as display texts,
 * and texts shown before and after it.
 */
@Serializable
data class TariffPrice(
    val currencyText: String?,
    val amount: Int?,
    val amountText: String?,
    val prefixText: String?,
    val suffixText: String?,
)
