/*
 * Service result whose techMsgL field deserializes to a list of strings, left empty when the key
 * is absent.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_ChatMessageStore")
class ChatMessageStoreResult(
    @SerialName("techMsgL")
    var techMessages: List<String> = emptyList()
) : HCIServiceResult()
