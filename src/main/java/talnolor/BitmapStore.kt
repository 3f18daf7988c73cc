package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest

/**
 * Room converter that keeps pictures out of the database rows: a drawable is written as a PNG
 * file in the app's files and the row stores its id (0 for no picture). The id comes from the
 * picture's content, so the same picture is stored once.
 */
@ProvidedTypeConverter
class BitmapStore(private val context: Context) {
    private val directory: File
        get() = File(context.filesDir, "bitmap_store").apply { mkdirs() }

    @TypeConverter
    fun fromDrawable(drawable: Drawable?): Long {
        if (drawable == null) return 0
        val png = ByteArrayOutputStream().use {
            drawable.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
            it.toByteArray()
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(png)
        // The first 8 bytes of the digest, kept positive and non-zero, since 0 means no picture.
        val id = digest.take(8).fold(0L) { acc, byte -> (acc shl 8) or (byte.toLong() and 0xff) } and Long.MAX_VALUE
        val storageId = if (id == 0L) 1L else id
        val file = File(directory, "$storageId.png")
        if (!file.exists()) {
            file.writeBytes(png)
        }
        return storageId
    }

    @TypeConverter
    fun toDrawable(storageId: Long): Drawable? {
        if (storageId == 0L) return null
        val file = File(directory, "$storageId.png")
        val bitmap = if (file.exists()) file.inputStream().use { BitmapFactory.decodeStream(it) } else null
        return bitmap?.let { BitmapDrawable(context.resources, it) }
    }
}
