/*
 * Bundles a tariff filter's config, its current state and whether a valid filter is set.
 */
package talnolor

data class TariffFilterInfo(
    val config: TariffFilterConfig,
    val tariffFilterState: TariffFilterState,
    val hasValidFilter: Boolean
)
