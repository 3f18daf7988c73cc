package talnolor

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * The answer to one service request: its method [type], [status] and [result], tagged with the
 * result's serial name (see [HciSerializer]).
 */
@Serializable
class ResponseWrapper(
    val type: RequestType,
    val status: ResponseStatus = ResponseStatus.OK,
    val result: @Polymorphic HCIServiceResult? = null,
    val errorDetail: String? = null,
)
