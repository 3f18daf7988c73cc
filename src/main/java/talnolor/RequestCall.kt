package talnolor

/**
 * One request to the sales platform that [SpfService.execute] sends: [method] on [url], with
 * [body] (JSON text) as its content when it is not null.
 */
class RequestCall(
    val service: SpfService,
    val url: String,
    val method: HttpMethod,
    val body: String?,
)
