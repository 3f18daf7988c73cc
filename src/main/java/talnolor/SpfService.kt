package talnolor

import de.talnolor.utils.logger.DefaultRequestObserver
import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

/**
 * Settings of the sales platform (SPF) client: its base URL, the app language in its two- and
 * three-letter forms, and the optional user agent and request observer that the HTTP client
 * installs.
 */
class SpfServiceConfig(
    val baseUrl: String,
    val lang2: String,
    val lang3: String,
    val userAgent: String?,
    val requestObserver: DefaultRequestObserver?,
)

/**
 * Client of the sales platform (SPF), talking through [engine] with the [settings] it was made
 * with.
 */
class SpfService(val settings: SpfServiceConfig, val engine: HttpClientEngineBase) {

    /**
     * Reads the stored auth token; called for each request, so a token stored after the service
     * was made is picked up. Null (or a null token) sends the request without authorization.
     */
    var getAuthToken: (suspend () -> String?)? = null

    companion object {
        /**
         * Puts the headers every SPF request carries on [builder]: the app language and, when a
         * token is stored, the bearer token.
         */
        @JvmStatic
        suspend fun defaultHeaders(service: SpfService, builder: HttpRequestBuilder) {
            builder.header(HttpHeaders.AcceptLanguage, service.settings.lang2)
            val token = service.getAuthToken?.invoke()
            if (!token.isNullOrEmpty()) {
                builder.bearerAuth(token)
            }
        }
    }
}
