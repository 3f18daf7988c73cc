package talnolor

import kotlinx.serialization.Serializable

/**
 * A price as the HCI tariff result sends it: the currency text ([hcurrency]), the amount in the
 * smallest unit ([monetary]), the amount as text ([moneyDecimal]) and texts shown before and after.
 */
@Serializable
class Price(
    val hcurrency: String? = null,
    val monetary: Int? = null,
    val moneyDecimal: String? = null,
    val prefixText: String? = null,
    val suffixText: String? = null,
)
