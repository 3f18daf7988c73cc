package talnolor

import kotlinx.serialization.Serializable

/**
 * The reply to a [RequestBatch]: the overall [status], one element per request in request order,
 * and the server's note on the client version.
 */
@Serializable
class ApiResponse(
    val status: ApiStatus,
    val elements: List<ResponseWrapper> = emptyList(),
    val versionInfo: VersionInfo? = null,
)
