package de.talnolor.model

import kotlinx.serialization.Serializable

/** The decoded tariff data of a [TariffConnection]: its tree of tariff nodes and the texts they point at by index. */
@Serializable
data class TariffModel(
    val root: TariffNode? = null,
    val common: TariffFareCommon? = null,
)
