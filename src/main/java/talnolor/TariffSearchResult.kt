/*
 * A serializable tariff search result holding common data, technical messages under "techMsgL" and
 * the tariff result under "trfRes", all optional.
 */
package talnolor

import haf.TrfResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_TariffSearch")
class TariffSearchResult(
    var common: CommonData? = null,
    @SerialName("techMsgL")
    var techMessages: List<String> = emptyList(),
    @SerialName("trfRes")
    var tariffResult: TrfResult? = null,
) : HCIServiceResult()
