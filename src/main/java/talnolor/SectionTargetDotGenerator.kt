package talnolor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import kotlinx.coroutines.CoroutineScope

/** Draws the destination dot of a section: a circle of [diameterPx] filled with [fillColor]. */
class SectionTargetDotGenerator(
    private val diameterPx: Int,
    private val fillColor: Int,
) : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val bitmap = Bitmap.createBitmap(diameterPx, diameterPx, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fillColor }
        Canvas(bitmap).drawCircle(diameterPx / 2f, diameterPx / 2f, diameterPx / 2f, paint)
        return bitmap
    }
}
