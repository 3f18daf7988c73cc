/*
 * Posts the method string as a UTF-8 JSON body through the client's HTTP client, tagged with a
 * correlation id and an optional timeout, then parses the raw response bytes into an ApiResponse.
 */
package talnolor

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.withCharset
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalUuidApi::class)
private suspend fun HciClient.networkResponse(url: String, method: String): ApiResponse {
    val bytes: ByteArray = httpClient.post {
        url(url)
        // The method string itself is the whole request body.
        setBody(method)
        contentType(ContentType.Application.Json.withCharset(Charsets.UTF_8))
        // a fresh random id is sent when no correlation id is configured
        header("X-Correlation-ID", config.correlationId ?: Uuid.random().toString())
        // Only a positive timeout sets a per-request limit; zero or less adds none here.
        if (timeout > 0) {
            timeout { requestTimeoutMillis = this@networkResponse.timeout }
        }
    }.body()
    // Parsing runs on the Default dispatcher, so CPU work on the bytes stays off the caller's
    // dispatcher.
    return withContext(Dispatchers.Default) { parseResponse(bytes) }
}
