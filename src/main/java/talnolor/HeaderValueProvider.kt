/*
 * Resolves one header name to a single string for an outgoing request. Content-Length and
 * Content-Type come from the content itself, or "" when absent; other names prefer the content's
 * own headers over the providers, and several values are joined with ";".
 */
package talnolor

import io.ktor.http.content.OutgoingContent

class HeaderValueProvider(
    val headers: OutgoingContent,
    val userAgentProvider: (String) -> String?,
    val headerProvider: (String) -> List<String>?
) : (String) -> String {
    override fun invoke(header: String): String {
        return if (header == "Content-Length") {
            headers.contentLength?.toString() ?: ""
        } else if (header == "Content-Type") {
            headers.contentType?.toString() ?: ""
        } else if (header == "User-Agent") {
            // Falls back from the content's header to userAgentProvider, then to "ktor-client"
            // when both are null.
            headers.headers.get("User-Agent") ?: userAgentProvider("User-Agent") ?: "ktor-client"
        } else {
            (headers.headers.getAll(header) ?: headerProvider(header) ?: emptyList()).joinToString(";")
        }
    }
}
