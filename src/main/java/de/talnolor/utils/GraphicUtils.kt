package de.talnolor.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt

/**
 * Helpers for drawables and bitmaps: lookup by resource name, scaling, tinting and colour alpha.
 */
object GraphicUtils {

    /** The id of the drawable resource with the given name, 0 if there is none. */
    @JvmStatic
    @SuppressLint("DiscouragedApi")
    fun getDrawableResByName(context: Context, name: String?): Int =
        if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)

    /** The drawable resource with the given name, null if there is none. */
    @JvmStatic
    fun getDrawableByName(context: Context, name: String?): Drawable? =
        getDrawableResByName(context, name).takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }

    /** The id of the icon with the given name, [defaultResId] if there is none. */
    @JvmStatic
    fun getIconResIdByName(context: Context, name: String?, @DrawableRes defaultResId: Int): Int =
        getDrawableResByName(context, name).takeIf { it != 0 } ?: defaultResId

    /** The colour with its alpha set to [alpha] (0.0 transparent to 1.0 opaque). */
    @JvmStatic
    @ColorInt
    fun rgbSetAlpha(@ColorInt color: Int, alpha: Double): Int =
        Color.argb((alpha.coerceIn(0.0, 1.0) * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))

    /** The bitmap as a drawable for the context's resources. */
    @JvmStatic
    fun toDrawable(bitmap: Bitmap, context: Context): Drawable = BitmapDrawable(context.resources, bitmap)

    /**
     * The drawable resource drawn into a bitmap [width] pixels wide, the height following its aspect
     * ratio; null if there is no such drawable.
     */
    @JvmStatic
    fun getScaledBitmapOrNull(context: Context, @DrawableRes resId: Int, width: Int): Bitmap? =
        if (resId == 0) null else ContextCompat.getDrawable(context, resId)?.let { drawToBitmap(it, width) }

    /** Like [getScaledBitmapOrNull], with the drawable tinted in [color]. */
    @JvmStatic
    fun getScaledColorizedBitmapFromDrawable(context: Context, @DrawableRes resId: Int, @ColorInt color: Int, width: Int): Bitmap? {
        if (resId == 0) return null
        val drawable = ContextCompat.getDrawable(context, resId)?.mutate() ?: return null
        DrawableCompat.setTint(drawable, color)
        return drawToBitmap(drawable, width)
    }

    /** The bitmap scaled to [width] pixels wide, the height following its aspect ratio; null for null. */
    @JvmStatic
    fun scale(bitmap: Bitmap?, width: Int): Bitmap? {
        if (bitmap == null || bitmap.width <= 0) return bitmap
        val height = (bitmap.height.toFloat() * width / bitmap.width).roundToInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * Gives the view's drawables their own state, so vector drawables cached for another theme or
     * tint are drawn again.
     */
    @JvmStatic
    fun invalidateVectorCache(view: ImageView?) {
        if (view == null) return
        view.drawable?.mutate()?.invalidateSelf()
        view.background?.mutate()?.invalidateSelf()
    }

    private fun drawToBitmap(drawable: Drawable, width: Int): Bitmap {
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        val height = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            (intrinsicHeight.toFloat() * width / intrinsicWidth).roundToInt().coerceAtLeast(1)
        } else {
            width
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
