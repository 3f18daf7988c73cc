package talnolor

import haf.LocationItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The location details request (`LOC_DETAILS`): the details of [locations], the parts asked for
 * as the bits of [options], with the full [details] or not, from the given [position] on.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_LocDetails")
class DetailsRequest(
    val options: Int,
    val locations: List<@Serializable(with = LocationItem.HciLocationSerializer::class) LocationItem>,
    val details: Boolean,
) : BaseRequest() {
    var position: Int? = null
}
