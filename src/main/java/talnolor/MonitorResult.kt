package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of `SubscrDetails`: the subscription with its content and state. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrDetails")
class MonitorResult(val status: ResultStatus = ResultStatus(), val subscription: Subscription? = null) : HCIServiceResult() {
    /** A stored subscription: its id, state, channels and exactly one kind of content. */
    @Serializable
    class Subscription(
        val id: Int,
        val status: ScheduleState = ScheduleState.NONE,
        val channels: List<SubscriptionData> = emptyList(),
        val baim: Boolean = false,
        val rss: RssChannelRequest? = null,
        val conSubscr: ConnectionSubscription? = null,
        val intvlSubscr: IntervalSubscription? = null,
        val jnySubscr: JourneySubscription? = null,
        val filterSubscr: FilterSubscription? = null,
    )
}
