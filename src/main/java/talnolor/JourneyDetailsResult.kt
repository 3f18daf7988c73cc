package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to `JOURNEY_DETAILS`: the [journey] with all its stops (`stopL`, in running order)
 * and the [common] lists its indexes point into; no journey when the server knows none.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_JourneyDetails")
class JourneyDetailsResult(
    val journey: Journey? = null,
    val common: CommonData? = null,
) : HCIServiceResult()
