/*
 * Record of one HTTP request: id, timestamp, method, URL, headers, optional body.
 */
package talnolor

class HttpRequestData2(
    val requestId: String,
    val timestamp: Long,
    val method: String,
    val url: String,
    val headers: LinkedHashMap<*, *>,
    val body: ByteArray?
)
