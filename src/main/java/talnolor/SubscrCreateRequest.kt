package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Service request `SubscrCreate`: a new subscription of user [userId], sent to [channels], for
 * one connection, an interval, a journey, a journey filter or a news feed. [oneTime] is 1 for a
 * connection watched on one day only.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrCreate")
class SubscrCreateRequest(
    val userId: String,
    val channels: List<SubscriptionData> = emptyList(),
    val conSubscr: ConnectionSubscription? = null,
    val intvlSubscr: IntervalSubscription? = null,
    val jnySubscr: JourneySubscription? = null,
    val filterSubscr: FilterSubscription? = null,
    val rss: RssChannelRequest? = null,
    val baim: Boolean = false,
    val oneTime: Int? = null,
) : BaseRequest()
