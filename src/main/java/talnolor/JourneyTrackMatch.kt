/*
 * Serializable model that maps its keys to a journey plus an optional match time span and a
 * guessed flag.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIJourneyTrackMatchJourney")
class JourneyTrackMatch {
    /**
     * lateinit, so reading it before it is decoded or assigned throws; the nullable fields default
     * to null, so their keys may be absent.
     */
    @SerialName("jny")
    lateinit var journey: Journey

    @SerialName("matchTimeSpanBegin")
    var matchTimeSpanBegin: String? = null

    @SerialName("matchTimeSpanEnd")
    var matchTimeSpanEnd: String? = null

    @SerialName("onlyGuessed")
    var onlyGuessed: Boolean? = null
}
