/*
 * Checks that the call still expects exchanges and has no open body, finds a healthy connection,
 * wraps its codec in an Exchange stored on the call, marks both bodies open, then passes the
 * request down a chain copy carrying that exchange. Connect failures are recorded with the
 * exchange finder before being rethrown as a RouteException.
 */
package talnolor

import java.io.IOException

/** Opens a connection to the target server and proceeds to the next interceptor. */
object ConnectInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: RealInterceptorChain): Response {
        val call = chain.call
        synchronized(call) {
            check(call.expectMoreExchanges) { "released" }
            check(!call.responseBodyOpen)
            check(!call.requestBodyOpen)
        }
        val exchangeFinder = call.exchangeFinder!!
        val client = call.client
        val codec = try {
            exchangeFinder.findHealthyConnection(
                chain.connectTimeoutMillis,
                chain.readTimeoutMillis,
                chain.writeTimeoutMillis,
                client.pingIntervalMillis,
                chain.request.method != "GET"
            ).newCodec(client, chain)
        } catch (e: RouteException) {
            exchangeFinder.trackFailure(e.lastConnectException)
            throw e
        } catch (e: IOException) {
            exchangeFinder.trackFailure(e)
            throw RouteException(e)
        }
        val exchange = Exchange(call, call.eventListener, exchangeFinder, codec)
        call.interceptorScopedExchange = exchange
        call.exchange = exchange
        synchronized(call) {
            call.requestBodyOpen = true
            call.responseBodyOpen = true
        }
        // Cancellation is checked only after the exchange is attached and both bodies are marked
        // open.
        if (call.canceled) throw IOException("Canceled")
        val connectedChain = chain.copy(exchange = exchange)
        return connectedChain.proceed(chain.request)
    }
}
