package talnolor

import de.talnolor.utils.logger.DefaultRequestObserver
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.ContentConvertException
import kotlinx.serialization.SerializationException
import java.io.IOException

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

    /** The HTTP client of the service, made on first use with [HttpClientConfigurer]'s settings. */
    val client: HttpClient by lazy { HttpClient(engine, HttpClientConfigurer(this)) }

    /** The base URL of the sales platform that request URLs start with. */
    val baseUrl: String get() = settings.baseUrl

    /**
     * Sends [call] with the default headers and reads the answer as [T]: [Response.Success] with
     * the read body, [Response.Failure] when the server rejects the request (4xx) or its answer
     * cannot be read, [Response.Unavailable] when the server cannot be reached or fails (5xx).
     */
    suspend inline fun <reified T> execute(call: RequestCall): Response<T> {
        val builder = HttpRequestBuilder()
        builder.url(call.url)
        builder.method = io.ktor.http.HttpMethod(call.method.value)
        call.body?.let {
            builder.contentType(ContentType.Application.Json)
            builder.setBody(it)
        }
        defaultHeaders(this, builder)
        return try {
            Response.Success(client.request(builder).body<T>())
        } catch (e: ClientRequestException) {
            Response.Failure(e.response.status.value, e.message)
        } catch (e: ResponseException) {
            Response.Unavailable(e)
        } catch (e: ContentConvertException) {
            Response.Failure(null, e.message)
        } catch (e: SerializationException) {
            Response.Failure(null, e.message)
        } catch (e: IOException) {
            Response.Unavailable(e)
        }
    }

    /** The outcome of [execute]. */
    sealed class Response<out T> {
        /** The server answered with [data]. */
        class Success<out T>(val data: T) : Response<T>()

        /** The server rejected the request ([code] is its HTTP status, if any), or its answer could not be read. */
        class Failure(val code: Int?, val message: String?) : Response<Nothing>()

        /** The server could not be reached or failed to answer. */
        class Unavailable(val cause: Throwable) : Response<Nothing>()
    }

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
