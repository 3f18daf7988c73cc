package talnolor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads images from the web, through the [ImageCache]. */
object ImageLoader {
    /**
     * The image at [url], as [policy] takes it from the cache or the web, scaled down to fit
     * [width] x [height] where these are positive (-1 keeps the image's own size); a failure when
     * the image cannot be loaded. (Kotlin's Result, named in full, as package talnolor has a class
     * Result of its own.)
     */
    suspend fun load(url: String, policy: ImageCache.CachePolicy, width: Int, height: Int): kotlin.Result<Bitmap> =
        withContext(Dispatchers.IO) {
            val kept = ImageCache.get(url)
            val image = if (kept != null && policy == ImageCache.CachePolicy.ENABLED) {
                kotlin.Result.success(kept)
            } else {
                runCatching {
                    URL(url).openStream().use { BitmapFactory.decodeStream(it) } ?: throw IOException("No image at $url")
                }.onSuccess { ImageCache.put(url, it) }.let { loaded ->
                    if (loaded.isFailure && kept != null) kotlin.Result.success(kept) else loaded
                }
            }
            image.map { fitted(it, width, height) }
        }

    private fun fitted(image: Bitmap, width: Int, height: Int): Bitmap {
        val scale = minOf(
            if (width > 0) width.toFloat() / image.width else 1f,
            if (height > 0) height.toFloat() / image.height else 1f,
        )
        if (scale >= 1f) return image
        return Bitmap.createScaledBitmap(image, (image.width * scale).toInt().coerceAtLeast(1), (image.height * scale).toInt().coerceAtLeast(1), true)
    }
}
