package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The journey details request (`JOURNEY_DETAILS`): the whole run of the journey named by [jid]
 * (as a station board or a trip handed it out), on [date] (`yyyyMMdd`) when given.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_JourneyDetails")
class JourneyDetailsRequest(
    val jid: String,
    val date: String? = null,
) : BaseRequest()
