package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Service request `SubscrUpdate`: replaces subscription [subscrId] of user [userId] with the
 * given content, and with [status] sets its state (active, or paused for today).
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrUpdate")
class SubscrUpdateRequest(
    val subscrId: Int,
    val userId: String,
    val channels: List<SubscriptionData> = emptyList(),
    val conSubscr: ConnectionSubscription? = null,
    val intvlSubscr: IntervalSubscription? = null,
    val jnySubscr: JourneySubscription? = null,
    val filterSubscr: FilterSubscription? = null,
    val rss: RssChannelRequest? = null,
    val baim: Boolean = false,
    val status: ScheduleState? = null,
    val oneTime: Int? = null,
) : BaseRequest()
