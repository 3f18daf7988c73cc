/*
 * Gets a tile archive onto external storage and reports the outcome as a Result. download checks
 * the request and calls downloadAndVerify. That method takes a channel from openTileStream, which
 * prefers a bundled asset and otherwise makes an HTTP GET. The data is written to a ".part" file,
 * renamed to the final path and checked with ZipValidator. When a cache key is set, the file is
 * also copied under that name. Every thrown Exception is turned back into a TileErrorKind in
 * download. All paths come from getTilePath, so they depend only on fileName.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import de.talnolor.app.MainConfig
import de.talnolor.utils.StreamUtils
import talnolor.TileError.TileErrorKind
import io.ktor.client.content.ProgressListener
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsChannel
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyAndClose
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.UnknownHostException
import java.util.zip.ZipFile
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class TileDownloader(val context: Context) {

    /**
     * fileName names both the bundled asset and the stored file. url is read only when no asset
     * exists, and an empty cacheKey skips the extra copy.
     */
    interface TileRequest {
        val isValid: Boolean
        val fileName: String
        val cacheKey: String?
        val url: String?
    }

    /**
     * Succeeds only when downloadAndVerify returns normally; any Exception becomes a failed Result
     * holding a TileException, so callers inspect the Result instead of catching.
     */
    suspend fun download(
        tileRequest: TileRequest,
        progressListener: ProgressListener?
    ): Result<Unit> {
        // Invalid requests fail with UNKNOWN before any storage or network work.
        if (!tileRequest.isValid)
            return Result.failure(TileException(TileErrorKind.UNKNOWN, null))

        // Same ".part" path that downloadAndVerify writes, so a partial download can be removed
        // here.
        val partPath = getTilePath(tileRequest) + ".part"
        val tempFile = File(partPath)

        try {
            downloadAndVerify(tileRequest, progressListener)
        } catch (e: Exception) {
            return when {
                // Already classified further down, for example storage errors or non-2xx
                // responses, so it is passed on unchanged.
                e is TileException -> Result.failure(e)

                // Thrown by openTileStream when there is no bundled asset and either OFFLINE_ONLY
                // is set or the url is empty.
                e is UnsupportedOperationException -> Result.failure(
                    TileException(TileErrorKind.REQUEST_UNSUPPORTED, null)
                )

                // A read that fails partway leaves a ".part" file. If the coroutine is no longer
                // active, the failure is reported as CANCELLED instead of DEVICE_OFFLINE.
                e is UnknownHostException || e is StreamUtils.InputIOException -> {
                    // delete the temporary file
                    if (tempFile.exists())
                        tempFile.delete()

                    Result.failure(TileException(if (!currentCoroutineContext().isActive) {
                        TileErrorKind.CANCELLED
                    } else {
                        TileErrorKind.DEVICE_OFFLINE
                    }, null))
                }

                else -> {
                    e.message
                    // Any other failure may leave a bad file at the final path, so that file is
                    // removed. One example is the corrupt-zip RuntimeException thrown after the
                    // rename.
                    val cacheFile = File(getTilePath(tileRequest))
                    if (cacheFile.exists())
                        cacheFile.delete()
                    Result.failure(
                        TileException(
                            TileError(
                                if (!currentCoroutineContext().isActive) {
                                    TileErrorKind.CANCELLED
                                } else {
                                    TileErrorKind.UNKNOWN
                                },
                                null,
                                e.message
                            )
                        )
                    )
                }
            }
        }
        return Result.success(Unit)
    }

    /**
     * Downloads the tile archive into a ".part" file, moves it to its final path and checks it.
     * @throws UnsupportedOperationException if the tile cannot be requested
     * @throws IOException if there are issues with file handling
     * @throws FileNotFoundException if the target folder cannot be created
     */
    suspend fun downloadAndVerify(
        tileRequest: TileRequest, progressListener: ProgressListener?
    ) {
        val tmpFile = File(getTilePath(tileRequest) + ".part")

        // The stream is opened before any folder is created, so a tile that cannot be requested
        // fails without touching storage.
        val inputChannel = openTileStream(tileRequest, progressListener)

        //create folder structure if not exists
        val localBinaryDataFile = File(getTilePath(tileRequest))
        val parentFile = localBinaryDataFile.parentFile
        // mkdirs is tried only when the parent is missing; if it is absent and cannot be created,
        // the download stops.
        if (parentFile == null || !parentFile.exists() && !parentFile.mkdirs()) {
            throw FileNotFoundException("file not found")
        }

        // write the downloaded data into the temporary file
        inputChannel.copyAndClose(tmpFile.writeChannel(Dispatchers.IO))

        var out: Closeable? = null
        var input: Closeable? = null
        try {
            // The file gets its final name only after the whole body has been written to the
            // ".part" file.
            if (!tmpFile.renameTo(File(getTilePath(tileRequest)))) {
                throw IOException("unable to rename downloaded file")
            }
            // RuntimeException is not an IOException, so it skips the catch below and reaches the
            // else branch in download.
            if (!ZipValidator.isValidZip(File(getTilePath(tileRequest)))) {
                throw RuntimeException("Zipfile corrupt")
            }
            // With no cache key the function returns here and the finally block still runs, so the
            // tile stays only at its tile path.
            val cacheKey = tileRequest.cacheKey.takeUnless { TextUtils.isEmpty(it) } ?: return

            // The streams are stored in the outer variables so the finally block can close them
            // even when copyTo throws.
            withContext(Dispatchers.IO) {
                val source = FileInputStream(getTilePath(tileRequest))
                input = source
                val target = FileOutputStream(File(context.getExternalFilesDir("tiles"), cacheKey))
                out = target
                source.copyTo(target)
            }
        } catch (e: IOException) {
            if (tmpFile.exists())
                tmpFile.delete()

            throw TileException(if (!currentCoroutineContext().isActive) {
                TileErrorKind.CANCELLED
            } else {
                TileErrorKind.INTERNAL_STORAGE_ERROR
            }, null)
        } finally {
            StreamUtils.closeStream(input)
            StreamUtils.closeStream(out)
        }
    }

    @Throws(TileException::class, IOException::class)
    suspend fun openTileStream(
        tileRequest: TileRequest, progressListener: ProgressListener?
    ): ByteReadChannel {
        val fileName: String = tileRequest.fileName

        val assetManager = context.assets
        val internalFileName: String = "tiles" + File.separator + fileName
        var assetStream: InputStream? = null
        try {
            // Success here means the tile is bundled with the app, and no network request is made.
            assetStream = assetManager.open(internalFileName)
        } catch (e1: Exception) {
            // the tile is not bundled with the app, request it from the server
            StreamUtils.closeStream(assetStream)
            if (MainConfig.instance.getBoolean("OFFLINE_ONLY", false) || TextUtils.isEmpty(
                    tileRequest.url
                )
            ) {
                throw UnsupportedOperationException()
            }

            // A new client is built for each request that misses the assets.
            val httpClient = talnolorHttpClient {
                Http.config(this)
            }

            val tileUrl = tileRequest.url
            val res = if (tileUrl != null) {
                val httpBuilder: HttpRequestBuilder.() -> Unit = {
                    url(tileUrl)
                    onDownload(progressListener)
                    timeout {
                        // The whole request may take up to 15 seconds; connecting and each socket
                        // wait are limited to 10 seconds.
                        requestTimeoutMillis = 15_000
                        connectTimeoutMillis = 10_000
                        socketTimeoutMillis = 10_000
                    }
                }
                httpClient.get(httpBuilder)
            } else {
                null
            }

            // Only 2xx bodies are returned. Any other status, for example 404, is reported as
            // DEVICE_OFFLINE.
            if (res != null && res.status.value in 200..299) {
                return res.bodyAsChannel()
            } else {
                throw TileException(TileErrorKind.DEVICE_OFFLINE, null)
            }
        }
        // The stream that was used to check the asset exists is closed, and a fresh one is opened
        // for the caller.
        StreamUtils.closeStream(assetStream)
        return context.assets.open(internalFileName).toByteReadChannel()
    }

    /**
     * Path of the tile file in the external "tiles" folder.
     *
     * @param tileRequest TileRequest whose file name is used.
     * @return String with absolute path.
     */
    fun getTilePath(tileRequest: TileRequest): String {
        // Gives the final path; the ".part" file and the corrupt-file cleanup both derive from it.
        return File(
            context.getExternalFilesDir("tiles"),
            tileRequest.fileName
        ).absolutePath
    }

    /**
     * Reads every entry to its end so that unreadable entry data raises an exception, which counts
     * as invalid.
     */
    object ZipValidator {
        @JvmStatic
        fun isValidZip(file: File): Boolean {
            if (!file.exists()) {
                return false
            }

            val buffer = ByteArray(8192)
            var i = 0

            var inputStream: InputStream? = null
            var zipFile: ZipFile? = null
            try {
                zipFile = ZipFile(file)
                val e = zipFile.entries()

                while (e.hasMoreElements()) {
                    inputStream = zipFile.getInputStream(e.nextElement())
                    while (inputStream.read(buffer) >= 0) {
                        // just fetch it
                    }
                    i++
                    StreamUtils.closeStream(inputStream)
                }
            } catch (ioe: Exception) {
                StreamUtils.closeStream(inputStream)
                return false
            } finally {
                StreamUtils.closeStream(zipFile)
            }

            // An archive with no entries fails the check. For example, one entry read without
            // error gives i = 1 and returns true.
            return i != 0
        }
    }
}
