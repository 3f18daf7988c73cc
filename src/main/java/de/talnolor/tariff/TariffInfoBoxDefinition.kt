package de.talnolor.tariff

import kotlinx.serialization.Serializable

/** One tariff info box of a [TariffInfoBoxGroupDefinition]. */
@Serializable
data class TariffInfoBoxDefinition(val tariffInfoBox: TariffInfoBox)

/** The shown part of a tariff info box. */
@Serializable
class TariffInfoBox
