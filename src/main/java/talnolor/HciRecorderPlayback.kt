/*
 * Replays a recorded API response for a request. It picks a file-name source, names the file from
 * the request, and reads it from bundled assets or else from the app's private files. It then
 * decodes the stored result. Every missing or unreadable case ends in a RecordingException.
 */
package talnolor

import java.io.FileNotFoundException
import java.io.InputStream

class HciRecorderPlayback(
    private val fileNameSource: HciRecorder.FileNameSource?,
    private val recorder: HciRecorder,
    private val request: RequestBatch
) {
	suspend fun run(): ApiResponse {
		// Source precedence: the explicit one, then the recorder's first registered source, then
		// its default.
		val recSource = fileNameSource
			?: recorder.fileNameSources.firstOrNull()
			?: recorder.defaultFileNameSource

		val fileName = recSource.fileName(request)
		recorder.logger.log("playback file $fileName "+
				"for request ${HciSerializer.json.encodeToString(RequestBatch.serializer(), request)}")

		// Bundled assets are tried first, then the app's private files
		val logger = recorder.logger
		// Assets are read as class-loader resources under the "assets/" prefix.
		var stream: InputStream? = RecorderLogger::class.java.classLoader
			?.getResourceAsStream("assets/$fileName")
		if (stream != null) {
			logger.log("reading result file from assets: $fileName")
		} else {
			// Only FileNotFoundException counts as "absent"; other errors propagate.
			stream = try {
				logger.context.openFileInput(fileName)
			} catch (e: FileNotFoundException) {
				null
			}
			if (stream != null) {
				logger.log("reading result file from private data: $fileName")
			} else {
				logger.error("result file not found: $fileName")
			}
		}

		if (stream == null) {
			throw RecordingException("HciRecorder: no result stored for this request")
		}

		// Read failures are rethrown as RecordingException, keeping only the message.
		val strResult = try {
			stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
		} catch (e: Exception) {
			throw RecordingException("HciRecorder: Error reading result: ${e.message}")
		}

		// A stored result with a null response is treated like a missing file.
		return HciSerializer.json.decodeFromString<
				HciRecorder.Result>(HciRecorder.Result.serializer(), strResult).response
			?: throw RecordingException("HciRecorder: no result stored for this request")
	}
}
