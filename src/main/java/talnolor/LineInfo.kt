package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A line of the HCI model, as listed in a [LineGeoPosResult] or answered to `LINE_DETAILS`: its
 * [direction], its product ([productIndex] in [CommonData.productList]) and its [stops].
 */
@Serializable
class LineInfo(
    @SerialName("dirTxt") val direction: String? = null,
    @SerialName("prodX") val productIndex: Int? = null,
    @SerialName("stopL") val stops: List<RawStop> = emptyList(),
)
