package talnolor

/**
 * The settings an [HciClient] talks to the journey-planning server with: its address, the client's
 * identity and language sent in every request batch, and the context the client works in.
 */
class ApiConfiguration(
    val url: String,
    val clientId: String,
    val lang: String,
    val aid: String,
    val osVersion: String,
    val appName: String,
    val userAgent: String,
    val correlationId: String?,
    val clientL: String?,
    val clientVersion: Int,
    val ext: String?,
    val contextHolder: ContextHolder,
) {
    /** No encryption mode is configured: request batches are sent plain. */
    val cryptMode: String? = null

    /** The client's operating system, by its [ClientOs.value]. */
    val clientOs: String = "Android"

    /** The app sends no device id. */
    val deviceId: String? = null
}
