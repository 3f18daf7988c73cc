package talnolor

import haf.LocationItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The HCI request to share a location (`SHARE_LOCATION`): the [location], optionally at a [date]
 * (`yyyyMMdd`) and [time] (`HHmmss`), with the text forms wanted ([modes]).
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_ShareLocation")
class ShareLocationRequest : BaseRequest() {
    @Serializable(with = LocationItem.HciLocationSerializer::class)
    var location: LocationItem? = null

    /** What the receiver is offered to do with the location. */
    var activity: Activity? = null

    var enabled: Boolean = false
    var details: String? = null
    var modes: List<ShareTextMode> = emptyList()
    var info: String? = null
    var extra: String? = null
    var date: String? = null
    var time: String? = null

    /** The activities offered with a shared location. */
    @Serializable
    enum class Activity { SRV }
}

/**
 * The answer to [ShareLocationRequest]: per text form asked for, the text and the link.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_ShareLocation")
class ShareLocationResult(val items: List<Pair<String, String>> = emptyList()) : HCIServiceResult()
