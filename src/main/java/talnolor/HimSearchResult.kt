package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to `HIM_SEARCH`: the service messages ([messages], `msgL`) that the request's stop,
 * lines and time span select, and the [common] lists their indexes point into.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_HimSearch")
class HimSearchResult(
    @SerialName("msgL")
    val messages: List<HimMessage> = emptyList(),
    val common: CommonData? = null,
) : HCIServiceResult()
