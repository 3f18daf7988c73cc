/*
 * Serializable train-composition group with short serial names; "g" and "tcgX" must appear in
 * input despite their defaults, while "r" may be omitted.
 */
package talnolor

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCITrainCompositionGR")
class HciTrainComposition(
    @Required
    @SerialName("g")
    var group: String = "",
    @Required
    @SerialName("tcgX")
    var tcgValue: Int = 0,
    @SerialName("r")
    var reversed: Boolean = false,
)
