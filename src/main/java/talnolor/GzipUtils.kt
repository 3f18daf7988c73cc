package talnolor

import java.util.zip.GZIPInputStream

/**
 * Gzip helpers of the cloud client.
 */
object GzipUtils {
    @JvmStatic
    fun decompress(data: ByteArray): ByteArray = GZIPInputStream(data.inputStream()).use { it.readBytes() }
}
