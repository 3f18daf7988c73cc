package talnolor

import android.content.Context
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Records the app's HCI calls into its private files, or plays recorded answers back instead of
 * asking the server: an offline demo and a test hook. In [Mode.RECORD] every live answer is
 * stored, in [Mode.PLAYBACK] every request is first looked up in the recordings (see
 * [HciRecorderPlayback]). The client asks [getInstance]; without a recorder set, it always asks
 * the server.
 */
class HciRecorder(
    val mode: Mode,
    val logger: RecorderLogger,
    val fileNameSources: List<FileNameSource> = emptyList(),
) {
    enum class Mode { RECORD, PLAYBACK }

    /** Names the file that holds the answer to a request batch. */
    fun interface FileNameSource {
        fun fileName(request: RequestBatch): String
    }

    /**
     * A recording named [id]: all its answers in one file `<prefix><id>.json`, or with [perMethod]
     * one file per method list, `<prefix><id>-<methods>.json`.
     */
    class Session(private val id: String, private val prefix: String, private val perMethod: Boolean) : FileNameSource {
        override fun fileName(request: RequestBatch): String =
            if (perMethod) "$prefix$id-${methods(request)}.json" else "$prefix$id.json"
    }

    /** Names a file after the methods and the content of the requests, so an equal request finds it. */
    val defaultFileNameSource = FileNameSource { request ->
        val requests = HciSerializer.json.encodeToString(ListSerializer(SubscriptionRequest.serializer()), request.requests)
        "hci-${methods(request)}-${Integer.toHexString(requests.hashCode())}.json"
    }

    /** What a recording file holds: the address asked, the request batch and the answer. */
    @Serializable
    class Result(
        val url: String? = null,
        val request: RequestBatch? = null,
        val response: ApiResponse? = null,
    )

    companion object {
        @Volatile
        private var instance: HciRecorder? = null

        @JvmStatic
        fun getInstance(): HciRecorder? = instance

        /** Sets the recorder the clients use; null switches recording and playback off. */
        @JvmStatic
        fun setInstance(recorder: HciRecorder?) {
            instance = recorder
        }

        private fun methods(request: RequestBatch) = request.requests.joinToString("_") { it.type.name }
    }
}

/**
 * The recorded answer to [request] in this session's file (or the recorder's file when no session
 * is given); null when there is none, so the request goes to the server.
 */
suspend fun HciRecorder.Session?.playbackRequest(recorder: HciRecorder, request: RequestBatch): ApiResponse? =
    try {
        HciRecorderPlayback(this, recorder, request).run()
    } catch (e: RecordingException) {
        recorder.logger.error(e.message ?: "no recording")
        null
    }

/**
 * Stores the live answer to [request], asked at [url], in this session's file (or the recorder's
 * file when no session is given).
 */
fun HciRecorder.Session?.recordRequest(recorder: HciRecorder, request: RequestBatch, url: String, response: ApiResponse) {
    val fileName = (this ?: recorder.fileNameSources.firstOrNull() ?: recorder.defaultFileNameSource).fileName(request)
    val text = HciSerializer.json.encodeToString(HciRecorder.Result.serializer(), HciRecorder.Result(url, request, response))
    recorder.logger.context.openFileOutput(fileName, Context.MODE_PRIVATE).use { it.write(text.toByteArray(Charsets.UTF_8)) }
    recorder.logger.log("recorded result file $fileName")
}
