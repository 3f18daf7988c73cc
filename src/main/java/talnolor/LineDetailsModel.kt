package talnolor

import de.talnolor.model.LocationLine
import de.talnolor.model.TariffFare
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The line details request (`LINE_DETAILS`): the run of the line [lineId] towards the journey
 * pattern [destinationId] (`pid`); [detailFlags] selects the parts of the answer, [extended] asks
 * for the extended data.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_LineDetails")
class LineDetailsRequest(
    val detailFlags: Int,
    val lineId: String,
    @SerialName("pid") val destinationId: String,
    val extended: Boolean,
) : BaseRequest()

/** The answer to `LINE_DETAILS`: the [lineInfo] and the [common] lists it points into. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_LineDetails")
class LineDetailsResult(
    val lineInfo: LineInfo? = null,
    val common: CommonData? = null,
) : HCIServiceResult()

/** A line as the app shows it: its direction, its product and the stops it serves in order. */
class LineDetails(
    val direction: String?,
    val product: LocationLine?,
    val stops: List<TariffFare>,
)
