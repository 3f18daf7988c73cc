/*
 * Adds a Cache-Control header of max-age=0 to the request headers being built.
 */
package talnolor

import io.ktor.http.HeadersBuilder as RequestHeaders

internal class NoCacheHeadersAction : Function1<RequestHeaders, Unit> {
    override fun invoke(headers: RequestHeaders) {
        headers.append("Cache-Control", "max-age=0")
    }
}
