package talnolor

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.request
import talnolor.HttpMethod

class LocationRequestCoroutine(private val url: String) {
    suspend operator fun invoke() =
        HttpClient(OkHttp, ClientConfigBlock(ClientConfigAction(1))).request(url) {
            method = HttpMethod.Get
        }.call.body<ApiResponse>()
            .let { LocationConverter.extractLocations(it, true) }
}
