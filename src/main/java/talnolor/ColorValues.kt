package talnolor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance

/** Compose [Color] members for Java, which holds colours as packed longs and cannot call the value class' own. */
object ColorValues {
    /** Stands where the compiled hash code read Color's stability flag; its value is not used. */
    const val MARKER = 0

    @JvmStatic
    fun equal(a: Long, b: Long) = Color(a.toULong()) == Color(b.toULong())

    @JvmStatic
    fun format(value: Long) = Color(value.toULong()).toString()

    @JvmStatic
    fun compositeOver(color: Long, background: Long) =
        Color(color.toULong()).compositeOver(Color(background.toULong())).value.toLong()

    @JvmStatic
    fun luminance(color: Long) = Color(color.toULong()).luminance()

    /** The packed value of the colour given as an ARGB number (0xAARRGGBB). */
    fun fromArgb(argb: Long): ULong = Color(argb).value

    @JvmStatic
    fun withAlpha(alpha: Float, color: Long) = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
