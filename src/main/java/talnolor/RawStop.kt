package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A stop of an HCI journey or connection: the station ([locX] into the common locations), its
 * place in the journey's stop list ([idx]), the products arriving and departing ([aProdX],
 * [dProdX] into the common products), planned and live times (`HHmmss`, with a leading day offset
 * after midnight) and platforms, and the flags of a cancelled arrival or departure.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIJourneyStop")
class RawStop(
    val locX: Int? = null,
    val idx: Int? = null,
    val aProdX: Int? = null,
    val dProdX: Int? = null,
    val aTimeS: String? = null,
    val aTimeR: String? = null,
    val dTimeS: String? = null,
    val dTimeR: String? = null,
    val aPlatfS: String? = null,
    val aPlatfR: String? = null,
    val dPlatfS: String? = null,
    val dPlatfR: String? = null,
    val aCncl: Boolean = false,
    val dCncl: Boolean = false,
)
