/*
 * Response body that serves a given byte source, reports timeMillis as its content length and
 * parses its content type from url.
 */
package talnolor

import okhttp3.MediaType as ContentType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody as ResponseContent
import okio.BufferedSource as ByteSource

class UrlSource(
    val url: String?,
    val timeMillis: Long,
    source: ByteSource
) : ResponseContent() {
    val source: ByteSource = source

    override fun contentLength(): Long = timeMillis

    /**
     * A null url, or one toMediaType rejects with IllegalArgumentException, yields no content
     * type.
     */
    override fun contentType(): ContentType? = url?.let {
        try {
            it.toMediaType()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun source(): ByteSource = source
}
