package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The HCI request to rebuild a connection (`RECONSTRUCTION`) from its reconstruction contexts
 * ([outReconList]) or from an external trip id.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_Reconstruction")
class ReconstructionParams : BaseRequest() {
    @SerialName("outReconL")
    var outReconList: List<DayEntry> = emptyList()
    var externalTripId: String? = null
}

/** The answer to [ReconstructionParams]: the rebuilt connection first in [connections]. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_Reconstruction")
internal class ReconstructionResult(
    @SerialName("outConL") val connections: List<Connection> = emptyList(),
    @SerialName("outCtxScrB") val scrollBackContext: String? = null,
    @SerialName("outCtxScrF") val scrollForwardContext: String? = null,
    val common: CommonData? = null,
    val timestamp: String? = null,
    val fpB: String? = null,
    val fpE: String? = null,
) : HCIServiceResult()
