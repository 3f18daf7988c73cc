package de.talnolor.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import java.net.URL
import kotlin.concurrent.thread

/**
 * An image view that shows the image at a web address: [setImageUrl] loads it in the background
 * and shows it once loaded (a failed load leaves the view as it was); with [setResizeBitmap] the
 * loaded bitmap is scaled down to the view's size.
 */
open class OnlineImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var resizeBitmap = false
    private var imageUrl: String? = null

    fun setResizeBitmap(resize: Boolean) {
        resizeBitmap = resize
    }

    fun setImageUrl(url: String?) = setImageUrl(url, null)

    /** As [setImageUrl], then tells [callback] whether the image was loaded and shown. */
    fun setImageUrl(url: String?, callback: ((Boolean) -> Unit)?) {
        imageUrl = url
        if (url == null) {
            callback?.invoke(false)
            return
        }
        val main = Handler(Looper.getMainLooper())
        thread(isDaemon = true) {
            val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            main.post {
                if (url != imageUrl) return@post
                if (bitmap != null) setImageBitmap(resized(bitmap))
                callback?.invoke(bitmap != null)
            }
        }
    }

    private fun resized(bitmap: Bitmap): Bitmap {
        if (!resizeBitmap || width <= 0 || height <= 0 || (bitmap.width <= width && bitmap.height <= height)) return bitmap
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
    }
}
