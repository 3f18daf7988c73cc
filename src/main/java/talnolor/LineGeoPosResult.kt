/*
 * Service result with common data, a list of lines and technical messages, each defaulting to null
 * or an empty list. The @SerialName value replaces the class name when kotlinx serialization
 * identifies this type.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_LineGeoPos")
class LineGeoPosResult(
    var common: CommonData? = null,
    var lineL: List<LineInfo> = emptyList(),
    var techMsgL: List<String> = emptyList()
) : HCIServiceResult()
