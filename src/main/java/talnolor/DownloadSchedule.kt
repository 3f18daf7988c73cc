package talnolor

import android.content.Context
import android.text.TextUtils

/**
 * The downloads of network-map tile archives: which file a map's archive is stored as and where
 * it comes from.
 */
object DownloadSchedule {

    /** The download of [map]'s archive. */
    @JvmStatic
    fun entryFor(map: NetworkMap): Entry = Entry(map.fileName?.let { FileNames.withSuffix(it, ".zip") }, map.zipUri)

    /**
     * One archive download: stored as [fileName] in the "tiles" folder; valid with a file name and
     * an address.
     */
    class Entry(private val archiveName: String?, override val url: String?) : TileDownloader.TileRequest {
        override val isValid: Boolean
            get() = !TextUtils.isEmpty(archiveName) && !TextUtils.isEmpty(url)
        override val fileName: String
            get() = archiveName.orEmpty()

        /** The archive is kept only under its file name, so no copy is made. */
        override val cacheKey: String? = null
    }
}
