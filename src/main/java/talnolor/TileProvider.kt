package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.view.View
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.zip.ZipFile

/**
 * Gives a map view its tiles: asks its loaders in the order they were added and keeps recent tiles
 * in memory. Downloads run in the background; a finished one is stored in the [TileCache] and the
 * view redrawn.
 */
class TileProvider(context: Context, private val cache: TileCache, private val view: View) {
    private val loaders = ArrayList<TileLoader>()
    private val memory = LruCache<String, Bitmap>(64)
    private val downloads = Executors.newSingleThreadExecutor()
    private val requested = HashSet<String>()
    private var archive: ZipFile? = null

    fun addSource(type: TileLoader.Type) {
        loaders += when (type) {
            TileLoader.Type.ZIPFILE -> TileLoader(::loadFromArchive)
            TileLoader.Type.FILESYSTEM -> TileLoader(cache::get)
            TileLoader.Type.DOWNLOAD -> TileLoader(::download)
        }
    }

    /** The tile if a loader has it now, else null. */
    fun getTile(source: TileSource, zoom: Int, x: Int, y: Int): Bitmap? {
        val key = "${source.cacheKey}/$zoom/$x/$y"
        memory.get(key)?.let { return it }
        return loaders.firstNotNullOfOrNull { it.load(source, zoom, x, y) }?.also { memory.put(key, it) }
    }

    private fun loadFromArchive(source: TileSource, zoom: Int, x: Int, y: Int): Bitmap? {
        val zipSource = source as? ZipTileSource ?: return null
        val path = zipSource.zipPath ?: return null
        return try {
            val zip = archive?.takeIf { it.name == path } ?: run { val old = archive; archive = null; old?.close(); ZipFile(path).also { archive = it } }
            zip.getEntry(zipSource.entryName(zoom, x, y))?.let { entry ->
                zip.getInputStream(entry).use { BitmapFactory.decodeStream(it) }
            }
        } catch (e: IOException) {
            null
        }
    }

    private fun download(source: TileSource, zoom: Int, x: Int, y: Int): Bitmap? {
        val url = (source as? OnlineTileSource)?.tileUrl(zoom, x, y) ?: return null
        if (requested.add(url)) {
            downloads.execute {
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    try {
                        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            cache.put(source, zoom, x, y, connection.inputStream.use { it.readBytes() })
                            view.postInvalidate()
                        }
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: IOException) {
                    // the tile stays blank; a later draw asks for it again
                    view.post { requested.remove(url) }
                }
            }
        }
        return null
    }
}
