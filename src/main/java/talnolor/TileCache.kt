package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Downloaded tiles on disk, under the app's cache folder by the source's cache key:
 * `tiles/<cacheKey>/<zoom>/<x>/<y>.png`.
 */
class TileCache(context: Context) {
    private val root = File(context.cacheDir, "tiles")

    fun file(source: TileSource, zoom: Int, x: Int, y: Int): File =
        File(root, "${source.cacheKey}/$zoom/$x/$y.png")

    /** The cached tile, or null if it was never stored or cannot be decoded. */
    fun get(source: TileSource, zoom: Int, x: Int, y: Int): Bitmap? =
        file(source, zoom, x, y).takeIf { it.isFile }?.let { BitmapFactory.decodeFile(it.absolutePath) }

    fun put(source: TileSource, zoom: Int, x: Int, y: Int, data: ByteArray) {
        val file = file(source, zoom, x, y)
        file.parentFile?.mkdirs()
        file.writeBytes(data)
    }
}
