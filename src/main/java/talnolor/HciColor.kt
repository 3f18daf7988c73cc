package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The [HciColor] DTO.
 *
 * @param blue color component.
 * @param green color component.
 * @param red color component.
 * @param alpha color component.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIColor")
class HciColor(
    @SerialName("b") var blue: Int,
    @SerialName("g") var green: Int,
    @SerialName("r") var red: Int,
    @SerialName("a") var alpha: Int = 100
) {
    /**
     * The serialization plugin adds serializer() to this companion. When "a" is missing from the
     * input, alpha defaults to 100.
     */
    companion object
}
