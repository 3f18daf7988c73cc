/*
 * Runs one scheduled tile download without progress reporting and rethrows any failure held in the
 * returned Result.
 */
package talnolor

class TileArchiveDownloadJob(
	private val updater: TileDownloader, private val params: DownloadSchedule.Entry
) {
	suspend fun run() {
		updater.download(params, DownloadProgressListener()).getOrThrow()
	}
}
