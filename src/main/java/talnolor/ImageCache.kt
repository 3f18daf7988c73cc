package talnolor

import android.graphics.Bitmap
import android.util.LruCache

/** The images [ImageLoader] loaded from the web, the most recently used kept in memory by address. */
object ImageCache {
    /** How a load uses the kept images. */
    enum class CachePolicy {
        /** A kept image is used; only one not kept is loaded (and then kept). */
        ENABLED,

        /** The image is loaded again (and kept); the kept one serves only when that load fails. */
        MUST_REVALIDATE,
    }

    private val images = LruCache<String, Bitmap>(32)

    /** The image kept for [url], null when none is. */
    fun get(url: String): Bitmap? = images.get(url)

    /** Keeps [image] as the one at [url]. */
    fun put(url: String, image: Bitmap) {
        images.put(url, image)
    }
}
