package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The server info request: the server properties wanted, by key ([ids]), and the option flags
 * taken over from the app's server info request config.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_ServerInfo")
class RequestParams2(
    val ids: List<String> = emptyList(),
    val optionG: Boolean = false,
    val optionB: Boolean = false,
    val optionE: Boolean = false,
    val optionC: Boolean = false,
    val optionD: Boolean = false,
    val optionF: Boolean = false,
    val optionH: Boolean = false,
) : BaseRequest()
