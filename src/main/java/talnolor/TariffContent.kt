package talnolor

import java.util.Date

/**
 * The content of a tariff link built by [TariffBuilder]: with [contentType] 1 the matching entry of the tariff
 * model (texts, date, price, product flag), with 0 only path, reference and service.
 */
class TariffContent(
    val contentType: Int,
    val key: String?,
    val title: String?,
    val date: Date?,
    val description: String?,
    val label: String?,
    val info: String?,
    val textLines: List<String>,
    val primaryText: TextBlock?,
    val secondaryText: TextBlock?,
    val amount: Int,
    val currency: String?,
    val isProduct: Boolean,
    val path: String?,
    val reference: String?,
    val service: String?,
) {
    constructor(path: String?, reference: String?, service: String?) :
        this(0, null, null, null, null, null, null, listOf(), null, null, 0, null, false, path, reference, service)
}
