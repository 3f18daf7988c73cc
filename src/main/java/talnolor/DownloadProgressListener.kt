/*
 * A ktor ProgressListener that does nothing, for download calls that require one.
 */
package talnolor

import io.ktor.client.content.ProgressListener

class DownloadProgressListener : ProgressListener {
    // Progress is not reported.
    override suspend fun onProgress(bytesSentTotal: Long, contentLength: Long?) {
    }

}
