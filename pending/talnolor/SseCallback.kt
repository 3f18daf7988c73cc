/*
 * Reads an HTTP response as a server-sent event stream and reports every outcome to the
 * OkHttpSSESession. Transport failures, non-2xx codes, a content type other than text/event-stream
 * and exceptions while reading all go to b; otherwise the timeout is cancelled, a copy of the
 * response with an empty body goes to f.V, events are read until the reader reports none, and a is
 * called with null.
 */
package talnolor

import io.ktor.client.engine.okhttp.OkHttpSSESession
import java.io.IOException

class SseCallback(
    request: HttpRequest,
    private val listener: OkHttpSSESession
) : HttpCallback {

    /**
     * Must be assigned before a response arrives, since onResponse calls cancelTimeout on it.
     */
    lateinit var call: StreamCall

    override fun onFailure(call: HttpCall, e: IOException) {
        listener.b(this, e, null)
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        // get response body in use-block, so response is automatically closed when done
        response.use {
            val statusCode = response.code

            // check for http-error
            if (statusCode !in 200..299) {
                listener.b(this, null, response)
                return
            }

            val body = response.body!!

            val contentType = body.contentType()
            if (contentType?.type != "text" || contentType.subtype != "event-stream") {
                listener.b(this, IllegalStateException("Invalid content-type: ${body.contentType()}"), response)
                return
            }

            this.call.cancelTimeout()
            val requestStuff = response.newBuilder()
                .body(HttpUtil.EMPTY_RESPONSE)
                .build()

            val reader = ServerSentEventReader(body.source(), this)
            try {
                listener.f.V(requestStuff)
                while (reader.processNextEvent()) {
                }
            } catch (e: Exception) {
                listener.b(this, e, requestStuff)
                return
            }

            listener.a(null)
        }
    }
}
