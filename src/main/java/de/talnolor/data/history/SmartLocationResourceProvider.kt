package de.talnolor.data.history

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Icon
import de.talnolor.android.R

/**
 * The quick-access tiles offered while the user has none: the places named in the resources
 * (such as home and work), each still without a location.
 */
class SmartLocationResourceProvider(private val context: Context) {
    fun getTemplateItems(): List<SmartLocation> =
        context.resources.getStringArray(R.array.takemethere_template_names).map { SmartLocation(null, it) }

    /** A round picture showing the initials; none for blank initials. */
    fun getIconForInitials(initials: String): Icon? {
        if (initials.isBlank()) return null
        val size = (96 * context.resources.displayMetrics.density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x1E, 0x88, 0xE5) }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.apply { color = Color.WHITE; textSize = size * 0.4f; textAlign = Paint.Align.CENTER }
        canvas.drawText(initials.trim().uppercase(), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        return Icon.createWithBitmap(bitmap)
    }
}
