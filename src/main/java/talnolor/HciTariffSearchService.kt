@file:UseSerializers(HciLocationSerializer::class)

package talnolor

import de.talnolor.model.TariffConnection
import de.talnolor.utils.DateTimeUtils
import haf.LocationItem
import haf.LocationItem.HciLocationSerializer
import haf.TrfResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * The tariff search request (`TARIFF_SEARCH`): the fares from [depLocL] to [arrLocL] on [date] at
 * [time], within the tariff context [trfCtx].
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_TariffSearch")
class HciTariffSearchRequest(
    var depLocL: List<LocationItem> = emptyList(),
    var arrLocL: List<LocationItem> = emptyList(),
    var date: String? = null,
    var time: String? = null,
    var trfCtx: String? = null,
) : BaseRequest()

/**
 * Searches the tariffs of a start, destination and time (now when none is given) on the
 * journey-planning server.
 */
class HciTariffSearchService(configuration: ApiConfiguration) : HciClient(configuration) {

    suspend fun tariffSearchRequest(params: TalnolorTariffRequestParams?): TariffConnection {
        val time = params?.dateTime ?: DateTimeUtils.nowAsSystemDateTime()
        val request = HciTariffSearchRequest(
            listOfNotNull(params?.origin?.let(HciLocationMapper::map)),
            listOfNotNull(params?.destination?.let(HciLocationMapper::map)),
            HciDateFormatter.formatDate(time.date),
            HciDateFormatter.formatTime(time.time, true),
            params?.tariffContext,
        )
        val response = executeAll(SubscriptionRequest(request, RequestType.TARIFF_SEARCH))
        checkResult(response)
        val result = response.elements.first().result as TariffSearchResult
        return (result.tariffResult ?: TrfResult()).toTripResult(null, null, result.common)
    }
}
