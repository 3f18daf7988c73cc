/*
 * Sends a GET to url with a new OkHttp client and decodes the body as ApiResponse. It then
 * extracts the locations; use closes the client even when the request throws.
 */
package talnolor

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.request
import io.ktor.http.HttpMethod

class LocationRequestCoroutine(private val url: String) {
    suspend operator fun invoke() =
        HttpClient(OkHttp, ClientConfigBlock(SelectorFunction3(1))).use { client ->
            client.request(url) {
                method = HttpMethod.Get
            }.call.body<ApiResponse>()
        }
            .let { extractLocations(it, true) }
}
