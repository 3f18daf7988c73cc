package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Result of `SubscrSearch`: the ids of the user's subscriptions, listed by kind (connections,
 * intervals, journeys, journey filters, news feeds).
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrSearch")
class SubscrIdsResult(
    val status: ResultStatus = ResultStatus(),
    val planLines: List<Entry> = emptyList(),
    val highwayLines: List<Entry> = emptyList(),
    val partialJourneyLines: List<Entry> = emptyList(),
    val smpLines: List<Entry> = emptyList(),
    val renaissanceLines: List<Entry> = emptyList(),
) : HCIServiceResult() {
    /** One subscription by its [id]. */
    @Serializable
    class Entry(val id: Int)
}
